/*
 * Carries a single contact count, set once by the constructor.
 */
package com.telmetia.easechat.event;

public class ContactCountEvent {
    public ContactCountEvent(int count) {
        this.count = count;
    }

    public int count;
}
