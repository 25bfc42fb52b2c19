/*
 * One row of the horizontal game list: it inflates item_profile_game_info, binds its image view
 * and shows the entry's icon URL in it.
 */
package com.telmetia.my.profile.game;

import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GameInfoViewHolder extends BaseViewHolder<GameInfoResponse.DataBean.ListBean> {


    @BindView(R.id.iv)
    SimpleDraweeView iv;

    public GameInfoViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_profile_game_info);
        // itemView exists only after the super constructor has inflated the row layout, so binding
        // must follow it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(GameInfoResponse.DataBean.ListBean data) {
        super.setData(data);

        iv.setImageURI(data.icon);
    }
}
