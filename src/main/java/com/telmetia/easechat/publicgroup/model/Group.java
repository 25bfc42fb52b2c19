/*
 * A plain bean of two strings with a getter and a setter each; both stay null until a caller sets
 * them.
 */
package com.telmetia.easechat.publicgroup.model;

/**
 * One entry of the "all tags" row of the tags screen: an id (its index as text) and the name
 * shown.
 */
public class Group {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
