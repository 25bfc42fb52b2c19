/*
 * Group system message codes in three bands: 100 to 114 for ordinary group events, 200 to 202 for
 * school groups, and 500 for mute. None of them collide with SystemChatType (1 to 6) or
 * SystemGameType (300), so a new code must avoid all of these values.
 */
package com.telmetia.pubnubsdk.type.system;

public class SystemGroupType {

    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_CREATE = 100;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_INVITE = 101;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_REMOVE_MEMBER = 102;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_LEAVE = 103;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_JOIN_IN = 104; //用户主动加入
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_NOT_IN = 105;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_MEMBER_BE_DELETE = 106;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_INVITE_CONTACT = 107;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_TRANSFER_ADMIN = 108;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_ADD_MANAGER = 109;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_REMOVE_MANAGER = 110;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_PUBLIC_GROUP_IN = 111;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_PUBLIC_GROUP_CONFIRM_IN = 112;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_DISSOLVED = 113;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_MSG_BLOCK = 114;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_MUTE = 500;

    /**
     * The school-group codes start again at 200 rather than continuing from 115, so 115 to 199 are
     * unassigned here.
     */
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_CREATE_SCHOOL = 200;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_SCHOOL_IN = 201;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_GROUP_SCHOOL_SAY_HI = 202;

}
