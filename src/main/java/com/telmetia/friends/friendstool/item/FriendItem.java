/*
 * Wraps an EaseUser for a friend row; isContactTable, false unless set, makes FriendItemViewBinder
 * skip the pinned-row background.
 */
package com.telmetia.friends.friendstool.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class FriendItem {
    @NonNull
    public final EaseUser easeUser;
    @NonNull
    public boolean isContactTable = false;

    public FriendItem(@NonNull EaseUser es) {
        this.easeUser = es;
    }

    public boolean isContactTable() {
        return isContactTable;
    }

    public void setContactTable(boolean contactTable) {
        isContactTable = contactTable;
    }
}
