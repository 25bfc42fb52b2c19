/*
 * Wraps one SearchPresenter built for the given view and forwards every call to it unchanged, so
 * results arrive at that view's callbacks. stop passes on to the presenter's onStop.
 */
package com.telmetia.friends.search;

import com.telmetia.friendssdk.server.network.model.Follow;

/**
 * Lets a screen outside this package drive the friend search: the presenter's steps are open to
 * this package only.
 */
public class SearchFriendsDelegate {

    private final SearchPresenter presenter;

    public SearchFriendsDelegate(SearchContact.View view) {
        presenter = new SearchPresenter(view);
    }

    /**
     * Phone number with its country code in front and no +.
     */
    public void searchByPhone(String phone) {
        presenter.getUserByPhone(phone);
    }

    public void searchByUsername(String username) {
        presenter.getUserByName(username);
    }

    public void sendFriendRequest(Follow follow) {
        presenter.friendRequest(follow);
    }

    public void acceptFriend(Follow follow) {
        // Accepting goes through relationShipFollow and takes the same Follow body as a request.
        presenter.relationShipFollow(follow);
    }

    public void stop() {
        presenter.onStop();
    }
}
