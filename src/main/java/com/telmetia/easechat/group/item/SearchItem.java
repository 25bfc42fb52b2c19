/*
 * Pairs a group member with the search text that found it, plus a mutable isDelete flag that is
 * read and written through isDelete and setDelete.
 */
package com.telmetia.easechat.group.item;

import com.telmetia.friendssdk.server.network.model.GroupMember;

import io.reactivex.annotations.NonNull;

public class SearchItem{

    @NonNull  public final GroupMember easeUser;
    @NonNull  public final String searchTxt;
    @NonNull  public boolean isDelete;

    public SearchItem(@NonNull final GroupMember easeUser, String searchTxt) {
        this.easeUser = easeUser;
        this.searchTxt = searchTxt;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
