/*
 * Carries the id of a single message, kept in msgId.
 */
package com.telmetia.easechat.event;

public class BlockMsgEvent {
    public BlockMsgEvent(String msg_id) {
        this.msgId = msg_id;
    }

    public String msgId;
}
