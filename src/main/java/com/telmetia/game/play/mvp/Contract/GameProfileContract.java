/*
 * Declares the view and presenter for a game profile screen. The presenter loads profile info by
 * id, game detail for a loaded GameProfileModel, all tasks, and a friend's info. The view receives
 * each result, or a profile-info error.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.friendssdk.server.network.model.EaseUser;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameTaskModel;

public interface GameProfileContract {


    interface View extends BaseView {

        void startGameProfile(GameProfileModel gemProfileModel);

        /**
         * 获取当前好友数据对用的游戏信息成功后，刷新UI
         * @param friendInfo    刷新UI的数据源
         */
        void refreshUI(EaseUser friendInfo);


        void onAllTask(GameTaskModel gemProfileModel);

        void gameProfileInfoError();

    }

    interface Presenter extends BasePresenter {

        void getGameProfileInfo(String bobId);

        void getGameDetail(GameProfileModel mGameProfileInfo);

        void allTask();

        void fetchFriendInfo(String booid);

        void onDestroy();
    }
}
