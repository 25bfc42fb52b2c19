/*
 * EventBus message carrying a message id; ChatPlayFragment.onPhotoEvent matches that id against
 * its models and refreshes the page's local file.
 */
package com.telmetia.easechat.play;

import com.telmetia.easechat.db.ChatMsg;

public class ChatBodyPreviewEvent {
    private String msgid;
    public ChatMsg chatMsg;

    public ChatBodyPreviewEvent() {
    }

    public ChatBodyPreviewEvent(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgId() {
        return msgid;
    }

    public void setMsgId(String msgid) {
        this.msgid = msgid;
    }

}
