/*
 * Displays String items in rows inflated from game_global_layout. Each row has a medal label, two
 * avatars with grade icons, two names and a score, all bound by ButterKnife. OnCreateViewHolder
 * returns the same holder for every view type, and setData hands the item only to the base class.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameGlobalAdapter extends RecyclerArrayAdapter<String> {
    public GameGlobalAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_medal)
        TextView ivMedal;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.iv_grade_icon)
        ImageView ivGradeIcon;
        @BindView(R.id.otheravatar)
        ImageView otheravatar;
        @BindView(R.id.iv_othergrade_icon)
        ImageView ivOthergradeIcon;
        @BindView(R.id.use_name)
        TextView useName;
        @BindView(R.id.other_name)
        TextView otherName;
        @BindView(R.id.use_score)
        TextView useScore;


        public ViewHolder(ViewGroup view) {
            // The base constructor inflates the layout. ButterKnife binds afterwards so the fields
            // are read from the inflated itemView.
            super(view, R.layout.game_global_layout);
            ButterKnife.bind(this, itemView);

        }


        @Override
        public void setData(Object data) {
            // No item value is written to the fields, so they keep the values from the layout.
            super.setData(data);
        }


    }
}
