/*
 * Has no data; receiving it is the whole message.
 */
package com.telmetia.easechat.event;

public class RefreshRoomEvent {
    public RefreshRoomEvent() {

    }
}
