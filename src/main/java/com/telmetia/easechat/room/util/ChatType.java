/*
 * Two chat kinds whose getValue() codes are FRIEND_CHAT 1 and MINI_USER_CHAT 2.
 */
package com.telmetia.easechat.room.util;

public enum ChatType {
    FRIEND_CHAT,//一对一
    MINI_USER_CHAT;

    public int getValue() {
        // Both constants have a case, so 0 is never returned.
        int value = 0;
        switch (this) {

            case FRIEND_CHAT:
                value = 1;
                break;
            case MINI_USER_CHAT:
                value = 2;
                break;
        }
        return value;
    }


}
