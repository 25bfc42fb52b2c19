/*
 * Declares the contract for past-season data. The presenter asks for the last season or all last
 * seasons, either for a game type or with no argument. The view receives a base score, a
 * GameRankModel, a GameSeasonExpModel or an error-type string.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.model.GameSeasonExpModel;

public interface GameSeasonContract {


    interface View extends BaseView {
        void getLastBaseScore(String baseScore);

        void getLastSeason(GameRankModel rankModel);

        void getAllLastSeason(GameSeasonExpModel expModel);

        void onError(String exceptionType);
    }

    interface Presenter extends BasePresenter {

        void requestLastSeason(String gameType);

        void requestLastSeason();

        void requestAllLastSeason(String gameType);

        void requestLastAllSeason();
    }
}
