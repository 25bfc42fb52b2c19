/*
 * Plain holder read by whoever receives the event: type picks the action and groupMember is the
 * member it applies to.
 */
package com.telmetia.easechat.group.event;

import com.telmetia.friendssdk.server.network.model.GroupMember;

/**
 * Posted from the admin list rows: type 1 is the owner row (transfer ownership), type 2 an admin
 * row (dismiss the admin) and type 3 the add-admin cell, which carries no member.
 */
public class AdminEvent {

    /**
     * Defaults to 0 until setType is called, and 0 matches none of the listed types.
     */
    private int type;

    private GroupMember groupMember;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }
}
