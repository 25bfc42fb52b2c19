/*
 * Shows one badge image per season-level entry; the holder inflates its own layout, and setData
 * maps the entry's level to one of three medal drawables.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.game.model.GameSeasonLevelModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameMyBadgesAdapter extends RecyclerArrayAdapter<GameSeasonLevelModel.DataBean> {

    public GameMyBadgesAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder<GameSeasonLevelModel.DataBean> {

        @BindView(R.id.iv_badges_icon)
        ImageView iv_badges_icon;

        public ViewHolder(ViewGroup v) {
            super(v, R.layout.game_my_badges_item_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final GameSeasonLevelModel.DataBean data) {
            super.setData(data);
            // Three bands: below 26 gives diamond, 26 through 30 gives master, and above 30 gives
            // king; for example, level 28 gives master and level 31 gives king. Every level falls
            // into exactly one band, so the image is always replaced on rebind.
            if (data.getLevel()<26) {
                iv_badges_icon.setImageResource(R.drawable.wall_medal_diamond);
            } else  if (data.getLevel()>=26&&data.getLevel()<=30) {
                iv_badges_icon.setImageResource(R.drawable.wall_medal_master);
            }else {
                iv_badges_icon.setImageResource(R.drawable.wall_medal_king);

            }
        }

    }
}
