/*
 * Wraps one GroupMember in a final field, and both group member binders take it as their item
 * type.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.NonNull;

import com.telmetia.friendssdk.server.network.model.GroupMember;

public class GroupMemberItem {
    @NonNull
    public final GroupMember groupMember;

    public GroupMemberItem(@NonNull GroupMember groupMember) {
        this.groupMember = groupMember;
    }
}
