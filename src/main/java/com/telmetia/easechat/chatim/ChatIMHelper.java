/*
 * Holds process-wide chat context, namely the kind of chat that was entered and a room id, behind
 * a lazily created single instance.
 */
package com.telmetia.easechat.chatim;

public class ChatIMHelper {

    private static ChatIMHelper helper;
    /**
     * This is static, so every instance shares it. It stays FROM_CHAT until setFromChatType runs,
     * and miniRoomId stays null until it is set.
     */
    private static FromChatType fromChatType = FromChatType.FROM_CHAT;
    private static String miniRoomId;
    public static ChatIMHelper getInstance() {
        if (helper == null) {
            helper = new ChatIMHelper();
        }
        return helper;
    }
    public void setFromChatType(FromChatType fromChatType) {
        ChatIMHelper.fromChatType = fromChatType;
    }
    public FromChatType getFromChatType() {
        return fromChatType;
    }

    public void setMiniRoomId(String roomId) {
        ChatIMHelper.miniRoomId = roomId;
    }

    public String getMiniRoomId() {
        return miniRoomId;
    }
}
