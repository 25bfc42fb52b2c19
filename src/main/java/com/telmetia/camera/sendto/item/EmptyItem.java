/*
 * Carries the code, 0 to 3, that EmptyItemViewBinder uses to choose which empty-state message,
 * picture and button to show.
 */
package com.telmetia.camera.sendto.item;

import io.reactivex.annotations.NonNull;

public class EmptyItem {

    @NonNull
    public final int type;

    public EmptyItem(@NonNull int type) {
        this.type = type;
    }
}
