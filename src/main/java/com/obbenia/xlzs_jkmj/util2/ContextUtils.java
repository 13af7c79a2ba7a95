/*
 * Keeps the application context in a static field for later lookups, and computes MD5 hex digests
 * of strings. init must run before getContext, which throws otherwise.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ContextUtils {
  private static Context appContext;

  public static void init(Context context) {
    // The field holds the application context rather than the given one, so a passed activity is
    // not retained by the static field.
    appContext = context.getApplicationContext();
  }

  public static Context getContext() {
    if (appContext != null) {
      return appContext;
    }
    throw new NullPointerException("u should init first");
  }

  /**
   * Hashes the UTF-8 bytes and returns 32 lowercase hex digits. It returns an empty string when
   * MD5 or UTF-8 is unavailable, and null data throws.
   */
  public static String md5(String data) {
    String value = "";
    MessageDigest md5;
    try {
      md5 = MessageDigest.getInstance("MD5");
      byte[] bytes = md5.digest(data.getBytes("UTF-8"));
      StringBuffer md5Str = new StringBuffer("");

      for (int i = 0; i < bytes.length; i++) {
        int temp;
        // Bytes are signed, so adding 256 maps -1 to 255. Values below 16 get a leading zero so
        // each byte gives two digits; for example 10 becomes 0a.
        temp = bytes[i] < 0 ? bytes[i] + 256 : bytes[i];

        if (temp < 16) {
          md5Str.append("0");
        }
        md5Str.append(Integer.toHexString(temp));
      }

      value = md5Str.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return value;
  }
}
