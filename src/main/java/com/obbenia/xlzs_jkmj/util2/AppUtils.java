/*
 * Static helpers around the app's own package and device-local state: version code and name from
 * the PackageManager, a persisted random install id, dimension lookup, opening the dialer and
 * reading integer meta-data. Most take the application context from XlzsApplication;
 * getMetaDataInt uses the context passed in.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obbenia.xlzs_jkmj.XlzsApplication;

import java.util.UUID;

public class AppUtils {

    public static int getVersionCode() {
        Context context = XlzsApplication.getContext().getApplicationContext();
        String pkName = context.getPackageName();
        // -1 stands for an unknown version code, and is also returned when the package lookup
        // fails.
        if (TextUtils.isEmpty(pkName)) {
            return -1;
        }

        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(pkName, 0);
            return packInfo != null ? packInfo.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getVersionName() {
        // "0.0" is returned when the lookup fails; a versionName left null by the package info is
        // returned as null.
        String versionName = "0.0";
        try {
            Context context = XlzsApplication.getContext().getApplicationContext();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo != null ? packInfo.versionName : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0";
        }
        return versionName;
    }

    /**
     * Creates a 32-hex-character id on first use, a UUID without its four dashes. It is stored
     * under uniqueID in the default preferences, so later calls return the same value until app
     * data is cleared.
     */
    public static String getUniqueId() {
        String key = "uniqueID";
        SpUtils spUtils = SpUtils.getDefault();
        String uniqueID = spUtils.getString(key);
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString().replace("-", "");
            spUtils.putString(key, uniqueID);
        }

        return uniqueID;
    }

    public static int getDimenPixelSize(int id) {
        Context context = XlzsApplication.getContext().getApplicationContext();
        // getDimension yields a float in pixels and the cast drops the fraction, so 10.8 px
        // becomes 10.
        return (int) context.getResources().getDimension(id);
    }

    public static void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        Context context = XlzsApplication.getContext().getApplicationContext();
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static int getMetaDataInt(Context context, String name) {
        // Returns -1 when the lookup throws, including when the app has no meta-data bundle at
        // all; a missing key inside an existing bundle gives 0.
        int value = -1;
        try {
            ApplicationInfo app = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            value = bundle.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
