/*
 * Chooses among three row holders for a ranked list by item position: getViewType maps each
 * adapter position to one of the three type constants, and OnCreateViewHolder turns that constant
 * into the matching holder, which then binds the item.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.game.game2.adapter.gameHolder.GameRankingAllSeasonItemOneHolder;
import com.telmetia.game.game2.adapter.gameHolder.GameRankingAllSeasonItemThreeHolder;
import com.telmetia.game.game2.adapter.gameHolder.GameRankingAllSeasonItemTwoHolder;
import com.telmetia.game.model.GameSeasonExpModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameRankingAllSeasonAdapter extends RecyclerArrayAdapter<GameSeasonExpModel.DataBeanX.DataBean> {
    public GameRankingAllSeasonAdapter(Context context) {
        super(context);
    }

    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<GameSeasonExpModel.DataBeanX.DataBean> holder = null;
        // getViewType returns only these three constants, so every type this adapter produces
        // reaches a case and the holder is not left null.
        switch (viewType) {
            case TYPE_ONE:
                holder = new GameRankingAllSeasonItemOneHolder(parent);
                break;
            case TYPE_TWO:
                holder = new GameRankingAllSeasonItemTwoHolder(parent);
                break;
            case TYPE_THREE:
                holder = new GameRankingAllSeasonItemThreeHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public int getViewType(int position) {
        int type;
        // Positions split as 0, then 1 through 8, then 9 and above; for example position 5 gets
        // TYPE_TWO and position 9 gets TYPE_THREE.
        if (position == 0) {
            type = TYPE_ONE;
        } else if (1 <= position && position < 9) {
            type = TYPE_TWO;
        } else {
            type = TYPE_THREE;
        }

        return type;
    }
}
