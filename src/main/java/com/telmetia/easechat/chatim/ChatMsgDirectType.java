/*
 * Direction of a chat message, sent or received, where getValue gives SEND 1 and ACCEPT 2.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgDirectType {
//    send:"发送",accept:"接收"
    SEND,
    ACCEPT;

    public int getValue() {
        int value = 0;
        switch (this) {
            case SEND:
                value = 1;
                break;
            case ACCEPT:
                value = 2;
                break;
        }
        return value;
    }
}
