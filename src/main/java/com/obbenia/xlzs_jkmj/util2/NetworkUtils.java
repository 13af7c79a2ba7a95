/*
 * Reports whether the device has an active, connected network, using the context from
 * ContextUtils.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
  private static NetworkInfo getActiveNetworkInfo() {
    ConnectivityManager cm =
        (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    return cm.getActiveNetworkInfo();
  }

  public static boolean isNetworkConnected() {
    NetworkInfo ni = getActiveNetworkInfo();
    // With no active network, ConnectivityManager returns null, which counts as not connected.
    return ni != null && ni.isConnected();
  }
}
