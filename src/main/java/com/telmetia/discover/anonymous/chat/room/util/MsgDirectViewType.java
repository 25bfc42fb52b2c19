/*
 * Gives each row side a fixed integer code: LEFT 1, RIGHT 2, CENTER 3. The starting 0 is returned
 * only if a constant is added without its own case.
 */
package com.telmetia.discover.anonymous.chat.room.util;

public enum MsgDirectViewType {
    LEFT, RIGHT, CENTER;

    public int getValue() {
        int ret = 0;
        switch (this) {
            case LEFT:
                ret = 1;
                break;
            case RIGHT:
                ret = 2;
                break;
            case CENTER:
                ret = 3;
                break;
        }

        return ret;

    }

}
