/*
 * Singleton created eagerly that points BooRepository's Retrofit at the anonymous host and hands
 * out the AnonymousApi proxy.
 */
package com.telmetia.discover.anonymous.service;

import com.telmetia.common.net.BooRepository;

public class AnonymousService extends BooRepository {

    private static final String BASE_URL = "https://anonymous.messenger.example/";
    private static final AnonymousService INSTANCE = new AnonymousService();

    private AnonymousService() {

    }

    public static AnonymousService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }

    public AnonymousApi getAnonymousApi() {
        // Retrofit.create builds a new proxy on each call, so a caller can keep the returned
        // instance.
        return baseRetrofit().create(AnonymousApi.class);
    }

}
