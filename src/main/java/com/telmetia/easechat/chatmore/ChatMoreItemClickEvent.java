package com.telmetia.easechat.chatmore;

/**
 * Posted when a more-panel item is tapped; type holds the MoreItemModel id.
 */
public class ChatMoreItemClickEvent {
    public int type;

    public ChatMoreItemClickEvent(int type) {
        this.type = type;
    }
}
