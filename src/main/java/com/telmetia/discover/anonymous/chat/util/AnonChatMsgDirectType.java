/*
 * Codes a message's direction as SEND 1 and ACCEPT 2; these are one higher than the ordinals, 0
 * and 1.
 */
package com.telmetia.discover.anonymous.chat.util;

public enum AnonChatMsgDirectType {
    SEND, ACCEPT;

    public int getValue() {
        int ret = 0;
        switch (this) {

            case SEND:
                ret = 1;
                break;
            case ACCEPT:
                ret = 2;
                break;
        }
        return ret;

    }
}
