/*
 * Holds one row of the send-to list for the days option: the text to show and whether that option
 * is currently chosen.
 */
package com.telmetia.camera.sendto.item;

import io.reactivex.annotations.NonNull;

public class DaysItem {

    @NonNull
    public String title = "";
    @NonNull
    public boolean select = false;

    public DaysItem(@NonNull String title, @NonNull boolean select) {
        this.title = title;
        this.select = select;
    }
}
