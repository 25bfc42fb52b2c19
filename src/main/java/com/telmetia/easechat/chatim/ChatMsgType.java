/*
 * Category of a message, whether normal, system or unknown, with getValue returning 1, 2 or 400.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgType {
    //消息分类 1：正常消息，2：系统消息，400：未知消息
    MSG_TYPE_NORMAL,
    MSG_SYS,
    MSG_UNKNOWN;

    public int getValue() {
        // All three constants have cases, so this 0 is never returned.
        int value = 0;
        switch (this) {
            case MSG_TYPE_NORMAL:
                value = 1;
                break;
            case MSG_SYS:
                value = 2;
                break;
            case MSG_UNKNOWN:
                value = 400;
                break;
        }
        return value;
    }
}
