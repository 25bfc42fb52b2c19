/*
 * Wraps a GroupInfo for a group row; isGroupTable, false unless set, makes GroupItemViewBinder
 * skip the pinned-row background.
 */
package com.telmetia.friends.friendstool.item;

import com.telmetia.friendssdk.server.network.model.GroupInfo;

import io.reactivex.annotations.NonNull;

public class GroupItem {
    @NonNull
    public final GroupInfo groupInfo;
    @NonNull
    public boolean isGroupTable = false;

    public GroupItem(@NonNull GroupInfo es) {
        this.groupInfo = es;
    }

    public boolean isGroupTable() {
        return isGroupTable;
    }

    public void setGroupTable(boolean groupTable) {
        isGroupTable = groupTable;
    }
}
