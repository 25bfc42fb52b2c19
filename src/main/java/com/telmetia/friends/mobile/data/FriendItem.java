/*
 * Wraps one InviteMessage in a class of its own, so friend rows can get their own view type.
 */
package com.telmetia.friends.mobile.data;

import com.telmetia.friendssdk.server.network.model.InviteMessage;

/**
 * A user on the app that is in the phone's address book (a row of the friends part).
 */
public class FriendItem {
    public final InviteMessage inviteMessage;

    public FriendItem(InviteMessage inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
}
