/*
 * Download state of a message's attachment, mapped by getValue to integer codes.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgDownStatus {
    //下载状态 0：不需要下载，1：下载中，404：下载失败，200：下载成功
    NONE,
    DOWNING,  // 下载中
    DOWN_FAIL,  //下载失败
    DOWN_SUCCESS; //下载成功

    public int getValue() {
        // NONE has no case and keeps this 0, while DOWNING, DOWN_FAIL and DOWN_SUCCESS give 1, 404
        // and 200.
        int value = 0;
        switch (this) {
            case DOWNING:
                value = 1;
                break;
            case DOWN_FAIL:
                value = 404;
                break;
            case DOWN_SUCCESS:
                value = 200;
                break;
        }
        return value;
    }
}
