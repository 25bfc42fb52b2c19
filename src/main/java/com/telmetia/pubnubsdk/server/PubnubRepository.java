/*
 * Subclasses supply a base URL and call baseRetrofit to build their service interfaces; the
 * Retrofit is created on first use and reused by that instance afterwards.
 */
package com.telmetia.pubnubsdk.server;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Base of the PubNub REST services: one Retrofit per service, against the base URL the subclass
 * names, answering as RxJava2 Observables. Plain-string answers (Observable&lt;String&gt;) come
 * through the scalars converter, JSON bodies through Gson.
 */
public abstract class PubnubRepository {

    private Retrofit retrofit;

    protected abstract String getBaseUrl();

    /**
     * Synchronized so two threads racing on first use still share one Retrofit. getBaseUrl is read
     * only then, so a later change to it has no effect on this instance.
     */
    protected synchronized Retrofit baseRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
