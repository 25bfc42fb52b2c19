/*
 * Defines the view and presenter sides of a game-play screen, covering matchmaking, countdowns,
 * score upload, accepting a rematch, skin purchase and storing a game. Presenter methods start
 * requests or timers, and view methods receive the outcomes. These include a ResultModel after a
 * score upload, a RoomModel when a match succeeds, is accepted or times out, and the remaining
 * time on each countdown tick. registerEventBus and unRegisterEventBus are declared as a pair on
 * the presenter.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.BattleGameModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;

public interface GamePlayContract {

    interface View extends BaseView {

        String getLoginBooId();

        void getResultInfo(ResultModel resultModel);

        void getResultError(BattleGameModel requestModel);

        void buySkinSuccess(int skinId);

        void buySkinError();

        void onGameStore();

        void onGameQuit();

        void onEnterForeground();

        void onEnterBackground();

        void matchTimeOut(RoomModel roomModel);

        void countDown(long time);

        void matchedTimeOver();

        void judgeNetWorkError();


        void matchWaiting();


        void matchSuccess(RoomModel room);


        void acceptSuccess(RoomModel room);


        void checkMatchSucces(RoomModel roomModel);

    }

    interface Presenter extends BasePresenter {

        void bySkin(int skinId);

        void storeGame(String roomId, String gamePlayId);

        void matchCountDown(String roomId);

        void upLoadBattleScore(BattleGameModel battleGameModel);

        void acceptOnceMore(String booid, String gameType, String challangeNumber, String roomId);

        void startMatch(String booId);

        void matcheCountDown(int netType, String roomId);

        void matchedCountDown();

        void stopMatch(String roomId);

        void onDestroy();

        void registerEventBus();

        void unRegisterEventBus();
    }
}
