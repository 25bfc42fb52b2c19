/*
 * Pairs a view that learns of a finished friend request through removeFriendResult, or of its
 * failure through addFriendRequstError, with an abstract presenter that sends the request for a
 * Follow and can be stopped.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.Follow;

public interface NewGroupContract {
    interface View extends BaseView {
        void removeFriendResult();

        void addFriendRequstError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        abstract void addFriendRequst(Follow follow);

        @Override
        protected abstract void stop();
    }
}
