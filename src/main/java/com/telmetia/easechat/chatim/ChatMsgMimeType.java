/*
 * Kinds of message content, each given a code from 1 to 16 by getValue in declaration order, plus
 * a static convert that maps such a code into a second numbering.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgMimeType {
    //消息类型
    TEXT,

    PHOTO,

    VIDEO,

    GIPHY,

    STICKER,

    SYSTEM,

    GIF,

    USERCARD,

    GAME,

    MINISITE,

    ATCARD,

    VOICE_NOTE,

    LOCATION,

    WEBSITE,

    VOICE_CALL,

    MINI_NOTIFY;

    /**
     * Codes run from TEXT = 1 to MINI_NOTIFY = 16. Every constant has a case, so the initial 0 is
     * never returned for a non-null constant.
     */
    public int getValue() {
        int value = 0;
        switch (this) {
            case TEXT:
                value = 1;
                break;
            case PHOTO:
                value = 2;
                break;
            case VIDEO:
                value = 3;
                break;
            case GIPHY:
                value = 4;
                break;
            case STICKER:
                value = 5;
                break;
            case SYSTEM:
                value = 6;
                break;
            case GIF:
                value = 7;
                break;
            case USERCARD:
                value = 8;
                break;
            case GAME:
                value = 9;
                break;
            case MINISITE:
                value = 10;
                break;
            case ATCARD:
                value = 11;
                break;
            case VOICE_NOTE:
                value = 12;
                break;
            case LOCATION:
                value = 13;
                break;
            case WEBSITE:
                value = 14;
                break;
            case VOICE_CALL:
                value = 15;
                break;
            case MINI_NOTIFY:
                value = 16;
                break;
        }
        return value;
    }

    /**
     * Maps a getValue-style code from 1 to 16 onto another set of numbers, and the result is not
     * itself a getValue code. For example, TEXT's 1 gives 3, VIDEO's 3 gives 1, and PHOTO's 2
     * stays 2, while outputs 17, 19, 20 and 21 match no constant of this enum.
     */
    public static int convert(int msgMimeType) {

        if (msgMimeType == 1) {
            return 3;
        } else if (msgMimeType == 2) {
            return 2;
        } else if (msgMimeType == 3) {
            return 1;
        } else if (msgMimeType == 4 || msgMimeType == 7) {
            return 4;
        } else if (msgMimeType == 5) {
            return 14;
        } else if (msgMimeType == 6) {
            return 16;
        } else if (msgMimeType == 8) {
            return 10;
        } else if (msgMimeType == 9) {
            return 15;
        } else if (msgMimeType == 10) {
            return 17;
        } else if (msgMimeType == 11) {
            return 19;
        } else if (msgMimeType == 12) {
            return 6;
        } else if (msgMimeType == 13) {
            return 5;
        } else if (msgMimeType == 14) {
            return 8;
        }else if (msgMimeType == 15) {
            return 20;
        }else if (msgMimeType == 16) {
            return 21;
        }

        // Any input outside 1 to 16, including 0 and negatives, yields 0.
        return 0;
    }
}
