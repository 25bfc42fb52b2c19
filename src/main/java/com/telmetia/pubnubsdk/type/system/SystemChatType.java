/*
 * System message codes 1 to 6 for one-to-one chat and minisite blocking; they stay below the group
 * codes, which start at 100, and the game code 300.
 */
package com.telmetia.pubnubsdk.type.system;

public class SystemChatType {
    public static final int BOO_MESSAGE_SYSTEM_TYPE_CHAT_ACCEPT = 1;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_CHAT_DELETE = 2;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_CHAT_BLOCKING = 3;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_CHAT_NO_FRIEND = 4;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_CHAT_BLOCKED_OTHER = 5;
    public static final int BOO_MESSAGE_SYSTEM_TYPE_MINISITE_BLOCKING = 6;
}
