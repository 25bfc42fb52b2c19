/*
 * Pairs a view and a presenter for the paged suggestion list. getLocalSchoolFriend takes a page
 * index and a hide flag, and each page reaches the view through showSchoolLocalSchoolFriend.
 * friendRequst and hideSchoolFriends take no position. When any action fails, the row's position
 * comes back through hideSchoolError.
 */
package com.telmetia.friends.schooltool;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import java.util.List;

/**
 * The full, paged list of school suggestions and contacts to invite: the presenter loads a page
 * from the local table, sends friend requests and invitations and hides rows; the view shows the
 * page and the outcome of each row.
 */
public interface SuggestionAllContract {

    abstract class Presenter extends BasePresenter {
        protected abstract void getRelationShip();

        protected abstract void friendRequst(Follow follow, FriendsSchoolBean inviteMessage);

        protected abstract void getLocalSchoolFriend(int pageIndex, boolean isHide);

        /**
         * The position lets a failure name its row through hideSchoolError.
         */
        protected abstract void setUploadContactPhone(ContactsMsgInfo mContactsMsgInfo, int position);

        /**
         * The SchoolHideInfo carries the row's position, so a hide call needs no separate index.
         * showHideSuccess receives a SchoolHideInfo.
         */
        public abstract void hideSchoolFriends(SchoolHideInfo schoolBeanHide, String url);

        protected abstract void onStop();
    }

    interface View extends BaseView {
        void showSchoolLocalSchoolFriend(List<FriendsSchoolBean> mFriendsSchoolBean);

        void showError(Throwable e);

        /**
         * The request, invitation or hide of the row at position failed; the row is put back.
         */
        void hideSchoolError(Throwable e, int position);

        void showHideSuccess(SchoolHideInfo schoolHideInfo);

        void showContactlist(ContactsMsgInfo mContactsMsgInfo);
    }
}
