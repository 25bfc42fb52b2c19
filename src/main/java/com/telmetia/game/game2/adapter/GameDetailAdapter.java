/*
 * Builds a list of String items whose rows inflate game_detail_layout and bind an icon, a type
 * icon, a name and a play label. setData passes the item only to the base class. One holder type
 * serves every position.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameDetailAdapter extends RecyclerArrayAdapter<String> {
    public GameDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.game_icon_one)
        SimpleDraweeView gameIconOne;
        @BindView(R.id.game_type_icon)
        ImageView gameTypeIcon;
        @BindView(R.id.game_name)
        AppCompatTextView gameName;
        @BindView(R.id.tv_play)
        TextView tvPlay;


        public ViewHolder(ViewGroup view) {
            // The base constructor inflates the layout into the parent. ButterKnife must bind
            // after that, so the fields are read from the inflated itemView.
            super(view, R.layout.game_detail_layout);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void setData(Object data) {
            // Only the base class receives the item, so the bound views keep the values set in the
            // layout.
            super.setData(data);

        }
    }
}
