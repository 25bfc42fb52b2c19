/*
 * Contract for joining a group found by code. The abstract Presenter, built on BasePresenter,
 * joins public groups, sends join requests with a reason, fetches group info, joins with the
 * looked-up info and checks that a code exists. The View reports outcomes through five result and
 * error callback pairs.
 */
package com.telmetia.easechat.group.presenter;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.easechat.group.bean.CodeGroupDetailBean;
import com.telmetia.easechat.group.bean.CodeStateInfo;
import com.telmetia.easechat.group.bean.RequestSuccessInfo;

public interface GroupDetailInfoContract {

    interface View extends BaseView {

        void showJoinPublicGroupResult(String booMessageGroupInfoUpdate);

        void showJoinPublicGroupError(Throwable error);

        void showRequestJoinServiceResult(String apply);

        void showRequestJoinServiceError(Throwable error);

        void showGetGroupInformationResult(CodeStateInfo bean);

        void showGetGroupInformationError(Throwable error);

        void showGoToGroupResult(RequestSuccessInfo codeGroupDetailInfoBean);

        void showGoToGroupError(Throwable error);

        void showGetGroupCodeExistResult(CodeGroupDetailBean data);

        void showGetGroupCodeExistError(Throwable error);

    }

    abstract class Presenter extends BasePresenter {

        public abstract void joinPublicGroup(String groupId);

        public abstract void requestJoinService(String groupId, String reason);

        public abstract void getGroupInformation(String data);

        public abstract void getGroupInfoDate(String data);

        /**
         * Takes the data string together with the group class and the info bean from the code
         * lookup.
         */
        public abstract void joinGroup(String data, String group_class, CodeGroupDetailBean.DataBean.GroupInfoBean infoBean);

        public abstract void getGroupCodeExist(String code);

        /**
         * Abstract here, so every concrete presenter must supply its own stop handling.
         */
        public abstract void onStop();
    }
}
