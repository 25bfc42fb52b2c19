/*
 * MVP contract for the local group list: the View gets the groups or the failure, and the
 * Presenter loads them, stops pending work and stores or restores the selection, which is typed as
 * EaseUser entries even for groups.
 */
package com.telmetia.camera.sendto.data;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.GroupInfo;

import java.util.List;

/**
 * <h3>GroupsContract</h3>
 * <p>描述：获取 本地群组数据 view 和 presenter接口</p>
 */
public interface GroupsContract {
    // view要执行的操作
    interface View extends BaseView {
        /**
         * GroupsPresenter calls this on the main thread with the groups sorted.
         */
        void showGroup(List<GroupInfo> model);
        void showGroupError(Throwable throwable);
    }

    // presenter要执行的操作
    abstract class Presenter extends BasePresenter {
        protected abstract void getLocalGroup();
        protected abstract void onStop();


        /**
         * 保存 已选中的用户
         */
        protected abstract void saveSelectEaseUser(List<EaseUser> easeUsers);

        /**
         * 获取 已选中的用户
         */
        protected abstract List<EaseUser> loadSelectEaseUser();

    }
}
