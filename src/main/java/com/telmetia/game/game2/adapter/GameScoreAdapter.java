/*
 * Displays a list of challenge game items with a single row type: every position gets a new
 * ScoreViewHolder, which inflates and binds its own layout.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.game.game2.adapter.gameHolder.ScoreViewHolder;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameScoreAdapter extends RecyclerArrayAdapter<ChatChallengeGameModel.DataBean> {
    public GameScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreViewHolder(parent);
    }
}
