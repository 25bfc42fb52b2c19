/*
 * Holds a GroupMember and an int role in final fields that the constructor sets once; neither
 * reference can be reassigned afterwards.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.NonNull;

import com.telmetia.friendssdk.server.network.model.GroupMember;

public class GroupAdminItem {

    @NonNull
    public final GroupMember groupMember;
    @io.reactivex.annotations.NonNull
    public final int role;

    public GroupAdminItem(@NonNull GroupMember member, @NonNull int role) {
        groupMember = member;
        this.role = role;
    }
}
