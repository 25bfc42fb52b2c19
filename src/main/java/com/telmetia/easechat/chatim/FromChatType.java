/*
 * Which chat entry point a conversation came from, as stored by ChatIMHelper. getValue gives
 * FROM_CHAT 1, FROM_NEARBY_CHAT 2 and FROM_MINISITE_CHAT 3.
 */
package com.telmetia.easechat.chatim;

public enum FromChatType {
    FROM_CHAT,
    FROM_NEARBY_CHAT,
    FROM_MINISITE_CHAT;

    public int getValue() {
        int value = 0;
        switch (this) {
            case FROM_CHAT:
                value = 1;
                break;
            case FROM_NEARBY_CHAT:
                value = 2;
                break;
            case FROM_MINISITE_CHAT:
                value = 3;
                break;
        }
        return value;
    }
}
