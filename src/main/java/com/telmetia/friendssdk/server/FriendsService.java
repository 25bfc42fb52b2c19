/*
 * Singleton client in which BooRepository builds Retrofit from getBaseUrl and getFriendsApi turns
 * that Retrofit into a FriendsApi proxy, creating it once and reusing it.
 */
package com.telmetia.friendssdk.server;

import com.telmetia.common.net.BooRepository;
import com.telmetia.friendssdk.FriendsSdkHelper;

/**
 * Retrofit client of the user server (FriendsSdkHelper.ruisiUriBase) for the friends SDK.
 */
public class FriendsService extends BooRepository {

    private static final FriendsService INSTANCE = new FriendsService();

    private FriendsApi friendsApi;

    private FriendsService() {
    }

    public static FriendsService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getBaseUrl() {
        return FriendsSdkHelper.ruisiUriBase;
    }

    /**
     * Synchronized so that two threads making the first call at the same time get one shared proxy
     * instead of each creating its own.
     */
    public synchronized FriendsApi getFriendsApi() {
        if (friendsApi == null) {
            friendsApi = baseRetrofit().create(FriendsApi.class);
        }
        return friendsApi;
    }
}
