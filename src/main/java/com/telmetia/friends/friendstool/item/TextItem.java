/*
 * Immutable holder for a single title string that TextItemViewBinder shows.
 */
package com.telmetia.friends.friendstool.item;

import io.reactivex.annotations.NonNull;

public class TextItem {
     @NonNull public final String title;

    public TextItem(@NonNull String title) {
         this.title = title;
     }
}
