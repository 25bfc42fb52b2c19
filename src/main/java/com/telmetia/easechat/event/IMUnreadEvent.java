/*
 * Has no data; the event's type alone is the signal.
 */
package com.telmetia.easechat.event;

public class IMUnreadEvent {
    public IMUnreadEvent() {

    }
}
