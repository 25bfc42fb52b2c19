/*
 * Wraps a GroupMember, marked non-null, so AdminMemberItemViewBinder can render it; the field is
 * public and can be reassigned.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.NonNull;

import com.telmetia.friendssdk.server.network.model.GroupMember;

public class AdminMemberItem {

    @NonNull
    public GroupMember groupMember;

    public AdminMemberItem(@NonNull GroupMember member) {
        groupMember = member;
    }
}
