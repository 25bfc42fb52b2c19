/*
 * Shows last-season ranking entries of type GameRankModel.DataBeanX.DataBean, creating a
 * GameLastSeasonItemHolder for every row whatever the view type. The holder fills in each row.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.game.game2.adapter.gameHolder.GameLastSeasonItemHolder;
import com.telmetia.game.model.GameRankModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 描述：上季排行适配器
 */
public class GameLastSeasonAdapter extends RecyclerArrayAdapter<GameRankModel.DataBeanX.DataBean> {
    public GameLastSeasonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, unlike the position-based types of the all-season adapter.
        return new GameLastSeasonItemHolder(parent);
    }





}
