/*
 * Each repository instance keeps its own Retrofit, built lazily by baseRetrofit. All repositories,
 * including BooProtobufRepository subclasses, share the one OkHttpClient that okHttpClient creates
 * with BooHeaderInterceptor attached.
 */
package com.telmetia.common.net;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the app's JSON API clients. A subclass names its server in getBaseUrl() and builds its
 * Retrofit interfaces from baseRetrofit(): calls return RxJava 2 observables, String replies come
 * back as the raw body text, and other bodies (fastjson JSONObjects and models) are read and
 * written with fastjson (fields without setters are filled too). Every request is signed by BooHeaderInterceptor.
 */
public abstract class BooRepository {

    private static OkHttpClient sharedClient;

    /**
     * Built on the first baseRetrofit call; getBaseUrl is read only at that point.
     */
    private Retrofit retrofit;

    /**
     * The server of this client, ending in "/".
     */
    protected abstract String getBaseUrl();

    /**
     * Retrofit for getBaseUrl(), built on first use and kept for this repository.
     */
    protected Retrofit baseRetrofit() {
        if (retrofit == null) {
            // Retrofit tries converter factories in the order they are added. Scalars comes first
            // so that String and primitive bodies are claimed before fastjson, which would
            // otherwise parse a String reply as JSON.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(okHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(new Retrofit2ConverterFactory()
                            .setParserFeatures(new Feature[]{Feature.SupportNonPublicField}))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * One HTTP client for all repositories, so they share its connection pool.
     */
    static synchronized OkHttpClient okHttpClient() {
        // Synchronized so that concurrent first calls create one client. Its limits are 20 s to
        // connect and 30 s to read or write.
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new BooHeaderInterceptor())
                    .build();
        }
        return sharedClient;
    }
}
