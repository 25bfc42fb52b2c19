/*
 * Has no data; the arrival of the event alone is the signal.
 */
package com.telmetia.easechat.event;

public class IMChatListEvent {
    public IMChatListEvent() {

    }

}
