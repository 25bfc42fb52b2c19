/*
 * Carries the id of a group, passed in as groupid.
 */
package com.telmetia.easechat.event;

public class GroupExitEvent {
    public GroupExitEvent(String groupid){
        this.groupId = groupid;
    }
    public String groupId;
}
