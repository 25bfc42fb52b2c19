/*
 * A single shared repository whose Retrofit base URL is read from IMGenericFramework, handing out
 * HistoryChatApi proxies.
 */
package com.telmetia.easechat.chatim.history.api;

import com.telmetia.common.net.BooRepository;
import com.telmetia.pubnubsdk.IMGenericFramework;

/**
 * 历史消息拉取
 */
public class HistoryChatService extends BooRepository {

    private static final HistoryChatService INSTANCE= new HistoryChatService();

    private HistoryChatService() {
        super();
    }

    public static HistoryChatService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return IMGenericFramework.getInstance().getIMBASE_URL();
    }

    /**
     * Retrofit.create returns a new proxy on each call; nothing is cached here.
     */
    public HistoryChatApi getHistoryChatApi(){
        return  baseRetrofit().create(HistoryChatApi.class);
    }
}
