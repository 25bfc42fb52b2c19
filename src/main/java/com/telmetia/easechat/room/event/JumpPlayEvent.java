/*
 * Event pairing a View with a MessageInfo; note the constructor takes the view first and the
 * message second.
 */
package com.telmetia.easechat.room.event;

import android.view.View;

import com.telmetia.easechat.room.enity.MessageInfo;

public class JumpPlayEvent {
    public MessageInfo messageInfo;
    public View view;

    public JumpPlayEvent(View view, MessageInfo messageInfo) {
        this.view = view;
        this.messageInfo = messageInfo;
    }
}
