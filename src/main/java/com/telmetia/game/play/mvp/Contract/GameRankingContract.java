/*
 * Declares a ranking screen's view and presenter. The presenter methods take no arguments and
 * request the contact, global, school or challenge ranking. For each list the view gets a
 * GameSeasonExpModel or its own error callback, plus a shared network error.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.GameSeasonExpModel;

public interface GameRankingContract {

    interface View extends BaseView {

        void getChallengeGameRankList();

        void GlobalRankLisError();

        void getGlobalRankList(GameSeasonExpModel exp);

        void GameSchoolRankListError();

        void getGameSchoolRankList(GameSeasonExpModel exp);

        void GameContactRankListError();

        void getGameContactRankList(GameSeasonExpModel exp);

        void netWorkError();

    }


    interface Presenter extends BasePresenter {

        void challengesContactRankList();

        void GameGlobalRankList();

        void GameContactRankList();

        void GameSchoolRankList();
    }

}
