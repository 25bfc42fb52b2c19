/*
 * Holder for one time-group row: the group's id, its room and its start time. The five-minute
 * grouping is left to whoever creates the row.
 */
package com.telmetia.easechat.db;

/**
 * A time group of a room: messages less than five minutes after group_time share its group_id, and the
 * room shows the time once per group (table ChatTimeGroup).
 */
public class ChatTimeGroup {
    public String group_id = "";
    public String room_id = "";
    /**
     * 0 until set; nothing in this class compares it with message times.
     */
    public long group_time = 0;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public long getGroup_time() {
        return group_time;
    }

    public void setGroup_time(long group_time) {
        this.group_time = group_time;
    }
}
