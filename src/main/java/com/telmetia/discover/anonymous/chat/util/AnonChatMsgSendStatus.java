/*
 * Numeric codes for a message's upload and send state. The first four constants take 1 to 4 in
 * declaration order, but MSG_SUCCESS jumps to 200. The codes are therefore not contiguous and
 * cannot be mapped back to constants by indexing values().
 */
package com.telmetia.discover.anonymous.chat.util;

public enum AnonChatMsgSendStatus {

    UPLOAD_FILE_SUCCESS, UPLOAD_FILE_FAIL, SEND_MSG_FAIL, MSG_FAIL_NOT_FRIEND, MSG_SUCCESS;

    public int getValue() {
        int ret = 0;
        switch (this) {

            case UPLOAD_FILE_SUCCESS:
                ret = 1;
                break;
            case UPLOAD_FILE_FAIL:
                ret = 2;
                break;
            case SEND_MSG_FAIL:
                ret = 3;
                break;
            case MSG_FAIL_NOT_FRIEND:
                ret = 4;
                break;
            case MSG_SUCCESS:
                ret = 200;
                break;
        }
        return ret;

    }
}
