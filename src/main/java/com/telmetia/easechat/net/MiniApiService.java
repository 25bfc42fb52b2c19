/*
 * Eagerly created singleton that points the inherited BooRepository Retrofit setup at the
 * messaging host and hands out MiniApi implementations.
 */
package com.telmetia.easechat.net;

import com.telmetia.common.net.BooRepository;

/**
 * Service 类
 */
public class MiniApiService extends BooRepository {

    private static final MiniApiService INSTANCE = new MiniApiService();

    private MiniApiService() {
    }

    public static MiniApiService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return "https://msg.messaging.example/";
    }

    /**
     * Retrofit create returns a new proxy on each call of this method.
     */
    public MiniApi getMiniApi() {
        return baseRetrofit().create(MiniApi.class);
    }
}
