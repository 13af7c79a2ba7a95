/*
 * Builds the app's standard alert dialogs and a spinner progress dialog. All three public dialog
 * methods end in createDialog, which sets the title, message, button labels and button colours.
 * showAlertDialog and showTitledDialog pass no cancel listener, so their negative button only
 * closes the dialog.
 */
package com.obbenia.xlzs_jkmj.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obbenia.xlzs_gcgl.R;

public class DialogUtils {

    /**
     *
     * @param context 上下文
     * @param msg 要显示的字符串信息
     * @param clickListener 确定按钮点击事件
     * @param cancelListener 取消按钮点击事件
     *
     * 显示一个有消息、确定、取消的对话框。
     */
    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener clickListener,
                                         DialogInterface.OnClickListener cancelListener) {

        createDialog(context, "提示", msg, clickListener, cancelListener);
    }

    /**
     * 仅提示用户信息
     */
    public static void showAlertDialog(Context context, String msg, DialogInterface.OnClickListener clickListener) {

        showTitledDialog(context, "提示", msg, clickListener);
    }

    /**
     * 指定标题
     */
    public static void showTitledDialog(Context context, String title, String msg, DialogInterface.OnClickListener clickListener) {
        createDialog(context, title, msg, clickListener, null);
    }

    /**
     * 创建一个有指定标题、消息、确定、取消的对话框。
     */
    private static void createDialog(Context context, String title, String msg,
                                     DialogInterface.OnClickListener clickListener,
                                     DialogInterface.OnClickListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(false);//不能被back取消
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton("确定", clickListener);
        builder.setNegativeButton("取消", cancelListener);

         // The context must be an Activity or the cast throws. No dialog is shown once that
         // activity is finishing, so no window is attached to a closing screen.
         if (!((Activity)context).isFinishing()) {
              AlertDialog dialog = builder.show();
              // Buttons exist only after show(), so their colours are set afterwards.
              dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.common_blue));
              dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.heavy_red));
        }
    }

    /**
     * 创建一个进度条dialog
     */
    public static ProgressDialog createProgressDialog(Context context) {

        // Returned without being shown: the caller shows and dismisses it, and the back key cannot
        // cancel it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("请稍候...");
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return pd;
    }
}
