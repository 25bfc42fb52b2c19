/*
 * The single game system code, 300, which stays apart from the chat and group codes.
 */
package com.telmetia.pubnubsdk.type.system;

public class SystemGameType {
    public static final int BOO_MESSAGE_SYSTEM_TYPE_START_CHAT = 300;
}
