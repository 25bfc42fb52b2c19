/*
 * Event whose only data is a message id given to the constructor.
 */
package com.telmetia.easechat.room.event;

public class RemoveMsgEvent {
    public String msgId;

    public RemoveMsgEvent(String msgId) {
        this.msgId = msgId;
    }
}
