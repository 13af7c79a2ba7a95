/*
 * Appends the stored token as a query parameter to each outgoing request, then passes the
 * rewritten request on down the OkHttp chain.
 */
package com.obbenia.xlzs_jkmj.common.http;

import com.obbenia.xlzs_jkmj.util2.SpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read fresh on each request from the userData preferences, so a new token applies at
        // once. An absent token becomes an empty token parameter.
        String token = new SpUtils("userData").getString("token");
        HttpUrl.Builder builder = request.url().newBuilder();
        builder.scheme(request.url().scheme());
        builder.host(request.url().host());
        // addQueryParameter appends, so a URL that already has a token parameter ends up with two.
        builder.addQueryParameter("token", token);
        Request.Builder requestBuilder = request.newBuilder();
        // Method and body are kept, so only the URL differs from the original request.
        requestBuilder.method(request.method(), request.body());
        requestBuilder.url(builder.build());
        return chain.proceed(requestBuilder.build());
    }
}
