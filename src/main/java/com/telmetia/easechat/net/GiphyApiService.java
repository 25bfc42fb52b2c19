/*
 * Builds one Retrofit client for Giphy when the class loads and hands out the API proxy made from
 * it.
 */
package com.telmetia.easechat.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of Giphy's web API (the GIF search and trending lists of the chat room). Giphy is an
 * outside service, so the requests carry none of the app's own headers.
 */
public class GiphyApiService {
    /**
     * Retrofit requires a base URL ending in a slash; the relative paths of GiphyApi resolve
     * against it.
     */
    private static final String BASE_URL = "https://api.giphy.com/";

    private static final GiphyApiService INSTANCE = new GiphyApiService();

    private final GiphyApi giphyApi;

    private GiphyApiService() {
        // A connection stalled past 15 seconds, or a response read stalled past 20, fails the call
        // with a timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Gson matches JSON keys to field names, which is why GiphyResponse keeps Giphy's
        // snake_case names.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        giphyApi = retrofit.create(GiphyApi.class);
    }

    public static GiphyApiService getInstance() {
        return INSTANCE;
    }

    public GiphyApi getGiphyApi() {
        return giphyApi;
    }
}
