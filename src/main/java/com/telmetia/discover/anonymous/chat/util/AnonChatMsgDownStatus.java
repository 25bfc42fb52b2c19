/*
 * Codes a download result as DOWN_FAIL 1 and DOWN_SUCCESS 2, so comparing against ordinal() would
 * be off by one.
 */
package com.telmetia.discover.anonymous.chat.util;

public enum AnonChatMsgDownStatus {

    DOWN_FAIL, DOWN_SUCCESS;

    public int getValue() {
        int ret = 0;
        switch (this) {

            case DOWN_FAIL:
                ret = 1;
                break;
            case DOWN_SUCCESS:
                ret = 2;
                break;
        }
        return ret;

    }
}
