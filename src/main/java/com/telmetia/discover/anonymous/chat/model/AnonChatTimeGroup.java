/*
 * A plain holder for one row of the time group table, with no logic. It pairs a group id with its
 * room and the group's start time.
 */
package com.telmetia.discover.anonymous.chat.model;

/**
 * A time group of a room (AnonymousChatTimeGroup table): messages less than five minutes after
 * group_time share the group and one time header.
 */
public class AnonChatTimeGroup {

    private String room_id;
    /**
     * Primary key of the time group table, so objects with the same group_id map to one stored
     * row.
     */
    private String group_id;
    /**
     * Start of the group. For example, with a start of 10:00, a message at 10:04 joins this group
     * and one at 10:05 falls outside it.
     */
    private long group_time;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public long getGroup_time() {
        return group_time;
    }

    public void setGroup_time(long group_time) {
        this.group_time = group_time;
    }
}
