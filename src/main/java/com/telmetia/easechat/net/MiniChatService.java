/*
 * Eagerly created singleton that points the inherited BooRepository Retrofit setup at the
 * messaging host and hands out MiniChatApi implementations.
 */
package com.telmetia.easechat.net;

import com.telmetia.common.net.BooRepository;

public class MiniChatService extends BooRepository {

    private static final MiniChatService INSTANCE = new MiniChatService();

    private MiniChatService() {
    }

    public static MiniChatService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return "https://msg.messaging.example/";
    }

    /**
     * Retrofit create returns a new proxy on each call of this method.
     */
    public MiniChatApi getMiniChatApi() {
        return baseRetrofit().create(MiniChatApi.class);
    }
}
