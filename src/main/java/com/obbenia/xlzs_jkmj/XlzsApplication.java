package com.obbenia.xlzs_jkmj;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.obbenia.xlzs_jkmj.util2.ContextUtils;
import com.obbenia.xlzs_jkmj.util2.SpUtils;

/**
 * The app's Application: holds the app context, the screen size and the server address for the
 * images and photos.
 */
public class XlzsApplication extends Application {

    private static Context context;
    public static String serverUrl;
    public static int W, H, screenWidth;
    public static float density;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ContextUtils.init(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        W = metrics.widthPixels;
        H = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        // Set again on each sign-in; kept here so a restarted process still finds it.
        serverUrl = SpUtils.getInstance("userData").getString("serverUrl");
    }

    public static Context getContext() {
        return context;
    }
}
