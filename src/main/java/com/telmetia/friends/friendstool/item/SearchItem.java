/*
 * Value object pairing a search result user with the search text that getSearchType in
 * SearchItemViewBinder matches against.
 */
package com.telmetia.friends.friendstool.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class SearchItem {
    @NonNull
     public final EaseUser easeUser;
     /**
      * In getSearchType, String.contains receives this value and throws on null whenever a
      * non-empty remark or nickname is checked.
      */
     @NonNull
     public final String searchTxt;

    public SearchItem(@NonNull EaseUser easeUser, String searchTxt) {
         this.easeUser = easeUser;
         this.searchTxt = searchTxt;
     }
}
