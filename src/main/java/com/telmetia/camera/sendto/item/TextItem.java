/*
 * Immutable data for one header row, read by TextItemViewBinder: title is the shown text and
 * isLetter picks its style.
 */
package com.telmetia.camera.sendto.item;

import io.reactivex.annotations.NonNull;

/**
 * A header row of the send-to lists: a section title such as "Recents", or, with isLetter set, an
 * index letter of the contacts list that the side bar jumps to.
 */
public class TextItem {
    @NonNull
    public final String title;

    public final boolean isLetter;

    public TextItem(@NonNull String title, boolean isLetter) {
        this.title = title;
        this.isLetter = isLetter;
    }
}
