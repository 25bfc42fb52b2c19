/*
 * Event object carrying one group id string, set by the constructor and kept in a public field
 * that stays writable.
 */
package com.telmetia.easechat.group.event;

public class NewGroupEvent {

    public String groupid;

    public NewGroupEvent(String groupid) {
        this.groupid = groupid;
    }
}
