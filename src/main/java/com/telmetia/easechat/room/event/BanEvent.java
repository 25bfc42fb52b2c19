/*
 * Event carrying a target id with separate group-level and user-level ban flags, all assigned by
 * the constructor.
 */
package com.telmetia.easechat.room.event;

public class BanEvent {
    public boolean groupBan;
    public boolean userBan;
    public String toId;

    public BanEvent(String toId, boolean groupBan, boolean userBan) {
        this.toId = toId;
        this.groupBan = groupBan;
        this.userBan = userBan;
    }
}
