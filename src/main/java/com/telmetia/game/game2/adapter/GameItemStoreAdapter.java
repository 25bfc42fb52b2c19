/*
 * Lists GameStoreModel.DataBean.DetailsBean store entries in GameItemStoreHolder rows and passes
 * each holder the OnItemClick callback. The callback has separate add-view and user-view actions,
 * each given the item and its position.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.game.game2.adapter.gameHolder.GameItemStoreHolder;
import com.telmetia.game.model.GameStoreModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameItemStoreAdapter extends RecyclerArrayAdapter<GameStoreModel.DataBean.DetailsBean> {
    private OnItemClick onItemClick;

    public GameItemStoreAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the listener set at this moment. Call setOnClickItem before rows are
        // created, because holders made earlier were given the earlier, possibly null, value.
        return new GameItemStoreHolder(parent,onItemClick);
    }

    public void setOnClickItem(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface  OnItemClick{
        void onClickAddView(GameStoreModel.DataBean.DetailsBean detailsBean,int position);
        void onClickUserView(GameStoreModel.DataBean.DetailsBean detailsBean,int position);
    }
}
