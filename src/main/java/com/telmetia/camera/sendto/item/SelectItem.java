/*
 * Wraps one user record as a list item type, fixed at construction.
 */
package com.telmetia.camera.sendto.item;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import io.reactivex.annotations.NonNull;

public class SelectItem {
    @NonNull
    public final EaseUser easeUser;

    public SelectItem(@NonNull EaseUser easeUser) {
        this.easeUser = easeUser;
    }
}
