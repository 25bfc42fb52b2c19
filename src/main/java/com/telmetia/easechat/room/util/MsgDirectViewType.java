/*
 * Three message display sides whose getValue() codes are LEFT 1, RIGHT 2 and CENTER 3.
 */
package com.telmetia.easechat.room.util;

public enum MsgDirectViewType {
    LEFT, RIGHT, CENTER;


    public int getValue() {
        int value = 0;
        switch (this) {
            case LEFT:
                value = 1;
                break;
            case RIGHT:
                value = 2;
                break;
            case CENTER:
                // No break is needed because CENTER is the last case of the switch.
                value = 3;
        }
        return value;
    }
}
