/*
 * Declares the view and presenter roles for loading the local group list: getLocalGroup starts the
 * load, and the view gets the groups through showGroup or the failure through showGroupError.
 */
package com.telmetia.friends.friendstool.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import java.util.List;

public interface GroupsContract {
    interface View extends BaseView {
        void showGroup(List<GroupInfo> mGroupInfo);
        void showGroupError(Throwable throwable);
    }

    abstract class Presenter extends BasePresenter {
        protected abstract void getLocalGroup();
        protected abstract void onStop();

    }
}
