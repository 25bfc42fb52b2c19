/*
 * Turns a message media kind into the numeric code listed below. Because the switch sets each code
 * explicitly, reordering the constants leaves the codes unchanged, which ordinal() would not.
 */
package com.telmetia.discover.anonymous.chat.util;

/**
 * 1：text 消息
 * 2：photo 消息
 * 3：video 消息
 */
public enum AnonChatMsgMimeType {

    TEXT, PHOTO, VIDEO;

    public int getValue() {
        int ret = 0;
        switch (this) {

            case TEXT:
                ret = 1;
                break;
            case PHOTO:
                ret = 2;
                break;
            case VIDEO:
                ret = 3;
                break;
        }
        return ret;

    }
}
