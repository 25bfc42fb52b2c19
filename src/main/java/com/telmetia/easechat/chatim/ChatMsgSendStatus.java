/*
 * Send outcome of a chat message, covering file upload and delivery results, with getValue giving
 * its integer code.
 */
package com.telmetia.easechat.chatim;

public enum ChatMsgSendStatus {
    //发送状态 0：正常，1：文件上传成功，2：文件上传失败，3：队列发送消息内部失败，4：消息失败，对方不是好友，5：消息失败，没有文件，200：消息发送成功
    NONE,
    UPLOAD_FILE_SUCCESS,
    UPLOAD_FILE_FAIL,
    SEND_MSG_FAIL,
    MSG_FAIL_NOT_FRIEND,
    MSG_FAIL_NO_FILE,
    MSG_SUCCESS;

    public int getValue() {
        // NONE has no case and keeps 0. The upload and failure states run from 1 to 5 in
        // declaration order, and MSG_SUCCESS jumps to 200.
        int value = 0;
        switch (this) {
            case UPLOAD_FILE_SUCCESS:
                value = 1;
                break;
            case UPLOAD_FILE_FAIL:
                value = 2;
                break;
            case SEND_MSG_FAIL:
                value = 3;
                break;
            case MSG_FAIL_NOT_FRIEND:
                value = 4;
                break;
            case MSG_FAIL_NO_FILE:
                value = 5;
                break;
            case MSG_SUCCESS:
                value = 200;
                break;
        }
        return value;
    }
}
