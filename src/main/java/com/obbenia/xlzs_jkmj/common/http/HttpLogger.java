/*
 * Receives each line from OkHttp's logging interceptor and drops it without any output.
 */
package com.obbenia.xlzs_jkmj.common.http;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
  @Override
  public void log(String message) {
    // Log output is discarded.
  }
}
