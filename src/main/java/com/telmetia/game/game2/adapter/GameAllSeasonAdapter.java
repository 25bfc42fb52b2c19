/*
 * Picks one of three row holders for an all-season ranking list of
 * GameRankModel.DataBeanX.DataBean entries based on each row's position. getViewType maps an
 * adapter position to a type constant, and OnCreateViewHolder builds the holder class for that
 * constant. Filling each row with data is left to the three holder classes.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.telmetia.game.game2.adapter.gameHolder.GameAllSeasonItemOneHolder;
import com.telmetia.game.game2.adapter.gameHolder.GameAllSeasonItemThreeHolder;
import com.telmetia.game.game2.adapter.gameHolder.GameAllSeasonItemTwoHolder;
import com.telmetia.game.model.GameRankModel;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameAllSeasonAdapter extends RecyclerArrayAdapter<GameRankModel.DataBeanX.DataBean> {



    public static final int TYPE_ONE = 0;//头部
    public static final int TYPE_TWO = 1; // 位置 1-8
    public static final int TYPE_THREE = 2;//位置 9 及以后

    public GameAllSeasonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The default branch leaves holder null. Each value getViewType returns has its own case
        // here, so only other viewType values reach default.
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                holder = new GameAllSeasonItemOneHolder(parent);

                break;
            case TYPE_TWO:
                holder = new GameAllSeasonItemTwoHolder(parent);
                break;
            case TYPE_THREE:
                holder = new GameAllSeasonItemThreeHolder(parent);
                break;
            default:
                break;

        }

        return holder;
    }

    @Override
    public int getViewType(int position) {
        // Position 0 yields TYPE_ONE, positions 1 through 8 yield TYPE_TWO, and 9 onward yield
        // TYPE_THREE. For example, position 8 is TYPE_TWO and position 9 is TYPE_THREE.
        int number = 0;
        if(position == 0){
            number = TYPE_ONE;
        }else if(1 <= position  && position < 9){
            number = TYPE_TWO;
        }else {
            number =TYPE_THREE;
        }
        return number;
    }



}
