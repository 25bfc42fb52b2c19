/*
 * Holds a header's fallback title and a role number that TextAdminItemViewBinder uses to choose
 * the header text.
 */
package com.telmetia.easechat.group.item;

import io.reactivex.annotations.NonNull;

public class TextAdminItem {

    @NonNull
    public final String title;
    @NonNull
    public final int role;

    public TextAdminItem(@NonNull String title, @NonNull int role) {
        this.title = title;
        this.role = role;
    }
}
