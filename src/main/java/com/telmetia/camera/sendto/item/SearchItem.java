/*
 * Pairs a user record with the search text, which SearchItemViewBinder uses to choose which of the
 * user's names to show.
 */
package com.telmetia.camera.sendto.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class SearchItem {
    @NonNull
    public final EaseUser easeUser;

    @NonNull
    public final String searchTxt;

    public SearchItem(@NonNull EaseUser easeUser, String searchTxt) {
        this.easeUser = easeUser;
        this.searchTxt = searchTxt;
    }
}
