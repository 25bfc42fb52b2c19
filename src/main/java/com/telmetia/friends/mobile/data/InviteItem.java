/*
 * Wraps one InviteMessage in a class of its own, so invite rows get a view type apart from friend
 * rows.
 */
package com.telmetia.friends.mobile.data;

import com.telmetia.friendssdk.server.network.model.InviteMessage;

/**
 * An address book contact not on the app yet (a row of the invite part).
 */
public class InviteItem {
    public final InviteMessage inviteMessage;

    public InviteItem(InviteMessage inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
}
