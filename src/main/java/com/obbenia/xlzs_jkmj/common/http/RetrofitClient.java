/*
 * Builds the Retrofit instance behind every API service. It uses an OkHttp client with 10 s
 * connect, 30 s read and 60 s write timeouts, the token interceptor ahead of a body-level logging
 * interceptor, and Gson conversion against baseUrl.
 */
package com.obbenia.xlzs_jkmj.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Read on each getRetrofit call, so a change affects only services created afterwards.
     */
    public static String baseUrl = "http://203.0.113.10/sitems/";

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // TokenInterceptor runs as an application interceptor and logging as a network
        // interceptor, so the logged requests already carry the token parameter.
        builder.addInterceptor(new TokenInterceptor());
        builder.addNetworkInterceptor(logging);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(builder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build();
    }


    /**
     * create you ApiService
     * Create an implementation of the API endpoints defined by the {@code service} interface.
     */
    public synchronized static <T> T createService(Class<T> service) {
        // Each call builds a new OkHttpClient and Retrofit, so separately created services do not
        // share a client; synchronized only serialises the building.
        return getRetrofit().create(service);
    }
}
