/*
 * Declares the presenter and view contract for a suggestion screen. The presenter loads
 * relationships and local school-friend rows, sends friend requests, hides rows, and handles
 * contact phone uploads and deletions. The view receives the resulting lists, contact results and
 * error callbacks.
 */
package com.telmetia.friends.schooltool;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.friends.schooltool.data.SchoolHideInfo;
import com.telmetia.friendssdk.server.network.model.Follow;
import com.telmetia.friendssdk.server.network.model.FriendsSchoolBean;

import java.util.List;

public interface SuggestionContract {

    /**
     * Operations are protected abstract, so only subclasses and classes in this package can call
     * them.
     */
    abstract class Presenter extends BasePresenter {
        protected abstract void getRelationShip();

        protected abstract void friendRequst(Follow follow, FriendsSchoolBean inviteMessage,int position);

        protected abstract void onStop();

        protected abstract void getLocalSchoolFriend(boolean isHide);

        /**
         * The hide call carries the request plus a String, an int and a boolean flag for the
         * implementation to use.
         */
        protected abstract void hideSchoolFriends(SchoolHideInfo schoolBeanHide, String position, int hideSchoolFriends, boolean isHide);

        protected abstract void showDeleteContactlist(ContactsMsgInfo mContactsMsgInfo);

        protected abstract void setUploadContactPhone(ContactsMsgInfo mContactsMsgInfo, int position);

    }

    /**
     * Most error callbacks take an int position alongside the Throwable; hideSchoolError takes no
     * arguments.
     */
    interface View extends BaseView {

        void showSchoolLocalSchoolFriend(List<FriendsSchoolBean> mFriendsSchoolBean,boolean isHide);
        void showError(Throwable e);
        void addError(Throwable e, int position);
        void hideSchoolSuccess();
        void hideSchoolError();

        void showContactlist(ContactsMsgInfo mContactsMsgInfo);

        void deleteError(Throwable throwable, int position);

        void friendRequstError(Throwable throwable, int position);

    }
}
