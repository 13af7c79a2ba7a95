/*
 * Shows toasts through one shared Toast object, so a new message replaces the one on screen
 * instead of queueing behind it.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;
import android.widget.Toast;

import com.obbenia.xlzs_jkmj.XlzsApplication;

public class ToastUtils {

    private static Toast toast;

    private static void showToast(Context context, String msg, int showTime) {
        // The context argument is replaced by the application context, so the caller's context is
        // never used.
        context = XlzsApplication.getContext();
        // Created once; each later call only changes the text and duration of the same toast.
        if (toast == null) {
            toast = Toast.makeText(context, msg, showTime);
        } else {
            toast.setText(msg);
            toast.setDuration(showTime);
        }
        toast.show();
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

}
