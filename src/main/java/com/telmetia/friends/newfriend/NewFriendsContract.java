/*
 * Pairs a presenter contract with a view contract for the new-friends screen. The Presenter's
 * abstract steps fetch relationship messages and accept, add, update or load invite messages. The
 * View receives the results and failures back, and its error callbacks carry the Throwable plus an
 * int code.
 */
package com.telmetia.friends.newfriend;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friends.search.data.FriendRequest;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Nested types are implicitly static, and View here is this contract's own interface, not
 * android.view.View.
 */
public interface NewFriendsContract {

    //控制层
    abstract class Presenter extends BasePresenter{


        protected abstract void getRelationShip();

        protected abstract void relationshipFollow(FriendRequest friendRequest,Follow fellow, InviteMessage inviteMessage);

        protected abstract void addFriendRequst(Follow fellow,InviteMessage inviteMessage);

        protected abstract void onStop();

        protected abstract void updateMesssage(InviteMessage inviteMessage);

        protected abstract void addWhoInvitedMe(ArrayList<String> booidList,Follow fellow,InviteMessage inviteMessage);

        protected abstract void loadLocalMessage();

    }

    //显示层 回调关系更新
    interface View extends BaseView {

        /**
         * Both list callbacks take InviteMessage lists, the type NewFriendsAdapter.setDate
         * accepts.
         */
        void showRelationShip(List<InviteMessage> msgs);

        void showAccpet(InviteMessage inviteMessage);

        void showAccpetError(Throwable throwable, int code);

        void showUpdateMessageResult(SchoolHideInfo schoolHideInfo, int code);

        void showLocalRelationShip(List<InviteMessage> msgs);

        void showError(Throwable throwable);

        void showUpdateMessageError(Throwable throwable, int code);

        void addFriendRequstError(Throwable throwable, int code);

        void removeFriendResult(InviteMessage inviteMessage);

    }

}
