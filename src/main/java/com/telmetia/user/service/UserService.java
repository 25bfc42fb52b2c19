/*
 * Supplies UserApi instances built by BooRepository's Retrofit setup against the FriendsSdkHelper
 * base URL, read once into a constant.
 */
package com.telmetia.user.service;

import com.telmetia.common.net.BooRepository;
import com.telmetia.friendssdk.FriendsSdkHelper;

public class UserService extends BooRepository
{
    private static final String URL = FriendsSdkHelper.ruisiUriBase ;
    
    @Override
    protected String getBaseUrl()
    {
        return URL;
    }
    
    public UserApi getUserApi()
    {
        return baseRetrofit().create(UserApi.class);
    }
}
