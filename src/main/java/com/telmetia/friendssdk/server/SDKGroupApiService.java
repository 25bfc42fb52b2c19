/*
 * Provides one shared instance that points the inherited BooRepository networking at the message
 * service host and builds a GroupApi client from baseRetrofit().
 */
package com.telmetia.friendssdk.server;

import com.telmetia.common.net.BooRepository;

public class SDKGroupApiService extends BooRepository {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final SDKGroupApiService INSTANCE = new SDKGroupApiService();

    private SDKGroupApiService() {
    }

    public static SDKGroupApiService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return "https://msg.chatservice.example/";
    }

    /**
     * Calls create on baseRetrofit() each time, so each call returns a newly built GroupApi.
     */
    public GroupApi getGroupApi() {
        return baseRetrofit().create(GroupApi.class);
    }
}
