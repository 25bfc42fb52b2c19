/*
 * Kinds of chat game, each with a fixed integer code.
 */
package com.telmetia.easechat.game;

public enum ChatGameType {
    NORMAL,
    CHALLENGE_RESULT_SEND,
    CHALLENGE_ROOM_SEND;
    /**
     * Codes are NORMAL 0, CHALLENGE_RESULT_SEND 1 and CHALLENGE_ROOM_SEND 2, which match the
     * declaration order.
     */
    public int getValue() {
        int result = 0;
        switch (this) {
            case NORMAL:
                result = 0;
                break;
            case CHALLENGE_RESULT_SEND:
                result = 1;
                break;
            case CHALLENGE_ROOM_SEND:
                result = 2;
                break;
        }
        return result;
    }
}
