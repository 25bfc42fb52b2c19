/*
 * Holds the channel name prefixes and room id prefixes. DEBUG is not final, so any code can change
 * it at runtime.
 */
package com.telmetia.pubnubsdk.util;

public class IMConstant {
    public static boolean DEBUG = true;
    public static final String CHANNEL_PRIVITE = "user-private-channel.";
    public static final String CHANNEL_PRIVITE_GROUP = "group-channel.";
    public static final String CHANNEL_MINISITE = "user-mc-channel.";
    public static final String CHANNEL_GROUP = "user-private-channel-group.";


    public static final String ROOMID_PRIVATE_DEF = "private_chat";
    public static final String ROOMID_GROUP_DEF = "group_chat_";
    public static final String ROOMID_BUSINESS_DEF = "business_chat_";
    public static final String ROOMID_GAME_DEF = "game_chat";
    /**
     * The prefixes anony_chat_, mc_ and mn_ are also written out as literals in BooidSort, so
     * changing them here does not change the ids it builds.
     */
    public static final String ROOMID_ANONYMOUS_DEF = "anony_chat_";
    public static final String ROOMID_MINI_CHAT_DEF = "mc_";
    public static final String ROOMID_MINI_NOTICE_DEF = "mn_";

}
