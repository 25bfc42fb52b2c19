/*
 * Event whose only data is a message id given to the constructor.
 */
package com.telmetia.easechat.room.event;

public class GetPinMsgEvent {
    public String msgId;

    public GetPinMsgEvent(String msgId) {
        this.msgId = msgId;
    }
}
