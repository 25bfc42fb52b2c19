/*
 * Declares the entry screen of a single-player game. The presenter initialises the screen,
 * requests a challenge ranking for a game id and a list of boo ids, and requests the contact,
 * global and school ranking lists for a season id. For each list the view receives a
 * ChatChallengeGameModel or RelationScoreModel, its own error callback, or a general network
 * error.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.RelationScoreModel;

import java.util.List;

public interface SingleGameEnterContract {

    interface View extends BaseView {

        void getChallengeGameRankList(ChatChallengeGameModel gameModel);

        void singleGlobalRankLisError();

        void getSingleGlobalRankList(RelationScoreModel relationScoreModel);

        void singleGameSchoolRankListError();

        void getSingleGameSchoolRankList(RelationScoreModel relationScoreModel);

        void getSingleGameContactRankList(RelationScoreModel relationScoreModel);

        void singGameContactRankListError();

        void netWorkError();
    }

    interface Presenter extends BasePresenter {

        void challengesContactRankList(String gameId, List<String> booIds);

        void singleGameInit();

        void singleGameContactRankList(String seasonId);

        void singleGameGlobalRankList(String seasonId);

        void singleGameSchoolRankList(String seasonId);
    }
}
