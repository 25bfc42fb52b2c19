/*
 * Kinds of chat counterpart, from friends to groups and nearby users, each given a code from 1 to
 * 5 by getValue in declaration order.
 */
package com.telmetia.easechat.chatim;

public enum UserType {
    NORMAL_FRIENDS,
    BOOFAMILY,
    INVITE_USER,
    GROUP,
    NEARBY_USER;

    public int getValue() {
        // All five constants have cases, so this 0 is never returned.
        int value = 0;
        switch (this) {
            case NORMAL_FRIENDS:
                value = 1;
                break;
            case BOOFAMILY:
                value = 2;
                break;
            case INVITE_USER:
                value = 3;
                break;
            case GROUP:
                value = 4;
                break;
            case NEARBY_USER:
                value = 5;
                break;
        }
        return value;
    }
}
