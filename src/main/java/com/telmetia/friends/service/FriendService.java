/*
 * Provides one shared repository whose base URL is the auth host, and hands out FriendApi
 * implementations built from its Retrofit instance.
 */
package com.telmetia.friends.service;

import com.telmetia.common.net.BooRepository;
import com.telmetia.friendssdk.FriendsSdkHelper;

public class FriendService extends BooRepository {
    /**
     * backend url
     */
    private static final String URL = FriendsSdkHelper.ruisiUriBase;

    private static final FriendService INSTANCE
            = new FriendService();

    public static FriendService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return URL;
    }

    public FriendApi getFriendApi() {
        return baseRetrofit().create(FriendApi.class);
    }

}
