/*
 * Changes only the two hooks of GameGlobalFragment: its own layout and the school ranking request.
 * The parent handles the results and errors.
 */
package com.telmetia.game.fragment;

import com.telmetia.chat.R;
import com.telmetia.game.play.mvp.presenter.SingleGameEnterPresenter;

/**
 * The ranking of one game among the user's schoolmates ("game_id" argument), best first; a tap
 * opens the player's profile. The list is GameGlobalFragment's, on this fragment's layout and
 * source.
 */
public class GameSchoolmatesFragment extends GameGlobalFragment {

    public static GameSchoolmatesFragment newInstance(String gameId) {
        // Uses the parent's withGame, so the game id sits under the same argument key.
        return withGame(new GameSchoolmatesFragment(), gameId);
    }

    @Override
    int layout() {
        return R.layout.fragment_game_schoolmates;
    }

    @Override
    void load(SingleGameEnterPresenter presenter, String gameId) {
        presenter.singleGameSchoolRankList(gameId);
    }
}
