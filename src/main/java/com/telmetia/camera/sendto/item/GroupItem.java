/*
 * Wraps one GroupInfo for the send-to list. select is copied from the group once in the
 * constructor, so later changes to the group do not reach it. isGroupTable starts false;
 * GroupItemViewBinder reads it and uses the plain background instead of the pinned one when it is
 * true.
 */
package com.telmetia.camera.sendto.item;

import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.annotations.NonNull;

public class GroupItem {

    @NonNull
    public boolean select = false;

    @NonNull
    public boolean isGroupTable = false;

    @NonNull
    public final GroupInfo groupInfo;

    public GroupItem(@NonNull GroupInfo es) {
        groupInfo = es;
        select = es.isSelect();
    }

    public boolean isGroupTable() {
        return isGroupTable;
    }

    public void setGroupTable(boolean groupTable) {
        isGroupTable = groupTable;
    }
}
