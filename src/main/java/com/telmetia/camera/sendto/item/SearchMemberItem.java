/*
 * Pairs a group member with the search text, which SearchMemberItemViewBinder uses to choose which
 * of the member's names to show. Both fields are public and may be reassigned.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.NonNull;

import com.telmetia.friendssdk.server.network.model.GroupMember;

public class SearchMemberItem {
    @NonNull
    public GroupMember groupMember;
    @NonNull
    public String content;
    public SearchMemberItem(@NonNull GroupMember groupMember,String content) {
        this.groupMember = groupMember;
        this.content = content;
    }
}
