/*
 * Lists mini-site games in an easyrecyclerview array adapter, with each row built by ViewHolder
 * from its own layout. setData loads the game's icon URI into the avatar, writes the game's name,
 * and picks the battle or challenge badge from the game's type.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.game.model.MiniSiteModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameListAdapter extends RecyclerArrayAdapter<MiniSiteModel> {
    private boolean mIsFull;

    public GameListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MiniSiteModel> {
        @BindView(R.id.game_avatar)
        SimpleDraweeView gameAvatar;
        @BindView(R.id.game_type_icon)
        ImageView gameTypeIcon;
        @BindView(R.id.game_name)
        AppCompatTextView gameName;
        @BindView(R.id.com_)
        ConstraintLayout com;
        @BindView(R.id.game_play)
        TextView gamePlay;

        public ViewHolder(ViewGroup view) {
            // The base holder inflates this layout into the parent, and the fields can only be
            // bound once it exists, which is why bind follows super.
            super(view, R.layout.game_custum_top_view_layout);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(MiniSiteModel data) {
            super.setData(data);
            gameAvatar.setImageURI(Uri.parse(data.getIcon()));

            gameName.setText(data.getName());
            // types 0, 2 and 4 are battle games, the rest are challenges
            if ("{0},{2},{4},".contains( "{" +data.getType()+"}")) {
                // The braces make the match exact: type 2 gives "{2}", which is found in the
                // string, while type 12 gives "{12}", which is not.
                gameTypeIcon.setImageResource(R.drawable.chat_icon_battle_nor);
            } else {
                gameTypeIcon.setImageResource(R.drawable.chat_icon_challenge_nor);
            }
        }



    }
}
