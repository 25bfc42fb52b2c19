/*
 * Pairs one InviteMessage with an isPic flag for a MultiType list. Both fields are public and can
 * be reassigned after construction.
 */
package com.telmetia.camera.sendto.item;

import com.telmetia.friendssdk.server.network.model.InviteMessage;

import io.reactivex.annotations.NonNull;

public class InviteItem {
    @NonNull
    public InviteMessage inviteMessage;

    @NonNull
    public boolean isPic = false;

    public InviteItem(@NonNull InviteMessage inviteMessage, @NonNull boolean isPic) {
        this.inviteMessage = inviteMessage;
        this.isPic = isPic;
    }

}
