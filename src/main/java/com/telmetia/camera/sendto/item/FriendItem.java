/*
 * Wraps one EaseUser for the send-to list. select is copied from the user once in the constructor,
 * so later changes to the user do not reach it. isContactTable starts false; FriendItemViewBinder
 * reads it and uses the plain background instead of the pinned one when it is true.
 */
package com.telmetia.camera.sendto.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class FriendItem {

    @NonNull
    public boolean select = false;

    @NonNull
    public boolean isContactTable = false;

    @NonNull
    public final EaseUser easeUser;

    public FriendItem(@NonNull EaseUser es) {
        easeUser = es;
        select = es.isSelect();
    }

    public boolean isContactTable() {
        return isContactTable;
    }

    public void setContactTable(boolean contactTable) {
        isContactTable = contactTable;
    }
}
