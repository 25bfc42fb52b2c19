/*
 * Selects the play screen's message source; getValue maps CHAT_MSG_BODY to 1 and PIN_MSG_BODY to
 * 2.
 */
package com.telmetia.easechat.play;

public enum ChatPlayType {
    CHAT_MSG_BODY, PIN_MSG_BODY;

    public int getValue() {
        switch (this) {
            case CHAT_MSG_BODY:
                return 1;
            case PIN_MSG_BODY:
                return 2;
        }
        return 0;
    }

}
