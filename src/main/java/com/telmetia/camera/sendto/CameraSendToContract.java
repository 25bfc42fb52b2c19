/*
 * Defines the contract between the camera send-to screen and its presenter: the view receives
 * friend, group and invite search results or an error, and the presenter runs searches and stores,
 * reads or clears the selected users.
 */
package com.telmetia.camera.sendto;

import com.telmetia.app.base.BaseView;
import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.friendssdk.server.network.model.InviteMessage;

import java.util.List;

public interface CameraSendToContract {

    interface View extends BaseView {

        /**
         * The matches arrive together with the query that produced them.
         */
        void showSearch(List<EaseUser> matches, String name);

        void showSearchError(Throwable throwable);

        void showSearchInvite(List<InviteMessage> inviteMessages);
    }


    abstract class Presenter extends BasePresenter {

        protected abstract void onStop();

        protected abstract void getSearch(String newText);

        protected abstract void deleteSelectEaseUser();

        protected abstract void saveSelectEaseUser(List<EaseUser> easeUsers);

        protected abstract List<EaseUser> loadSelectEaseUser();

    }
}
