/*
 * Profile endpoint URLs, each made by appending a path name to the FriendsSdkHelper base URI when
 * this class initializes.
 */
package com.telmetia.my.core.utils;

import com.telmetia.friendssdk.FriendsSdkHelper;

public class Content {
    public static final String URL = FriendsSdkHelper.scoreUriBase;
    public static final String GETPROFILEINFO = URL + "getProfileInfo" ;
    public static final String SETSIGNATURE = URL + "setSignature";
    public static final String SETPROFILEINFO = URL + "setProfileInfo" ;
}
