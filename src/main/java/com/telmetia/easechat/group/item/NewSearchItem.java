/*
 * Immutable pair of a user and the search text that produced it; NewSearchItemViewBinder uses the
 * text to decide which name matched.
 */
package com.telmetia.easechat.group.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class NewSearchItem {

    @NonNull
    public final EaseUser easeUser;
    @NonNull
    public final String searchTxt;

    public NewSearchItem(@NonNull final EaseUser easeUser, String searchTxt) {
        this.easeUser = easeUser;
        this.searchTxt = searchTxt;
    }

}
