/*
 * Whether a message's local preview, file or album copy is missing, with getValue returning a code
 * for each state.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgFileStatus {
    //文件状态 0：正常，1：本地预览图不存在，2：本地文件不存在，3：相册文件不存在
    NONE,
    THUMB_FILE_NO_EXIST,
    LOCAL_FILE_NO_EXIST,
    ALBUM_FILE_NO_EXIST;

    public int getValue() {
        // NONE has no case and keeps 0, and the three missing-file states give 1 to 3 in
        // declaration order.
        int value = 0;
        switch (this) {
            case THUMB_FILE_NO_EXIST:
                value = 1;
                break;
            case LOCAL_FILE_NO_EXIST:
                value = 2;
                break;
            case ALBUM_FILE_NO_EXIST:
                value = 3;
                break;
        }
        return value;
    }
}
