/*
 * Each constant maps to a fixed stored int through the switch in getValue, not through ordinal().
 * Reordering the constants therefore leaves stored rows valid, as long as the switch keeps its
 * values.
 */
package com.telmetia.easechat.conversation;

/**
 * What a conversation row is (ChatConversation.conver_type). FRIEND_CHAT is 0, the column's default,
 * so rows stored before the column existed count as friend chats. SEND_TO is never stored: it asks
 * queryConversations for the friend chats that the send-to lists offer.
 */
public enum ConversationMimeType {
    FRIEND_CHAT,
    NEARBYUSER_CHAT,
    MINISITES_CHAT,
    PUBLIC_GROUP_CHAT,
    BOO_PLAY,
    SEND_TO;

    public int getValue() {
        // The 0 start is reached only by a constant missing from the switch, which would then read
        // as FRIEND_CHAT.
        int value = 0;
        switch (this) {
            case FRIEND_CHAT:
                value = 0;
                break;
            case NEARBYUSER_CHAT:
                value = 1;
                break;
            case MINISITES_CHAT:
                value = 2;
                break;
            case PUBLIC_GROUP_CHAT:
                value = 3;
                break;
            case BOO_PLAY:
                value = 4;
                break;
            case SEND_TO:
                value = 5;
                break;
        }
        return value;
    }
}
