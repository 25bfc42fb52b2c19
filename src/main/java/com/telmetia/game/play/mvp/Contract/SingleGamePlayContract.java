/*
 * Declares score upload for single-player games. The presenter uploads a challenge score from a
 * play id, boo id and score string, or a base score from a ChallengeGameModel. The view gets a
 * ResultModel or a failure.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.ChallengeGameModel;
import com.telmetia.game.model.ResultModel;

public interface SingleGamePlayContract {

    interface View extends BaseView {

        void getUpLoadFaile();

        void getupLoadChallengeScore(ResultModel model);

        void getUpLoadBaseScore(ResultModel model);

    }

    interface Presenter extends BasePresenter {

        void upLoadChallengeScore(String gamePlayId, String booId, String score);

        void upLoadBaseScore(ChallengeGameModel args);
    }
}
