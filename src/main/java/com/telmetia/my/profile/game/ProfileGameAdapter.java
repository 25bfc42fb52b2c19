/*
 * Adapter for game entries with a single view type, 0; every row it creates is a
 * GameInfoViewHolder.
 */
package com.telmetia.my.profile.game;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ProfileGameAdapter extends RecyclerArrayAdapter<GameInfoResponse.DataBean.ListBean> {

    public ProfileGameAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the backing list with the caller's own list object, so later changes to that list
     * show through. Nothing here notifies the view of the swap.
     */
    public void setData(List<GameInfoResponse.DataBean.ListBean> datas) {
        super.mObjects = datas;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameInfoViewHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public GameInfoResponse.DataBean.ListBean getItem(int position) {
        return super.getItem(position);
    }
}
