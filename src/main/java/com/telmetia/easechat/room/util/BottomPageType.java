/*
 * Four bottom page kinds, each with an int code from getValue() running from GAME 0 to MORE 3, the
 * same as ordinal().
 */
package com.telmetia.easechat.room.util;

public enum BottomPageType {
    GAME, VOICE, STICKER, MORE;

    public int getValue() {
        // GAME has no case below and keeps this initial 0.
        int value = 0;
        switch (this) {
            case VOICE:
                value = 1;
                break;
            case STICKER:
                value = 2;
                break;
            case MORE:
                value = 3;
                break;
        }
        return value;
    }
}
