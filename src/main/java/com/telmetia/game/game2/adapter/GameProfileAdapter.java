/*
 * Lists FavoritesBean entries from a game profile as rows with icon, name, type badge and best
 * score, plus a win rate for some types. Each bean wraps a MiniSiteModel, which supplies the icon,
 * name and type, while the bean itself supplies the best score and win rate. The holder inflates
 * its own layout, and setData rebinds every field on each call.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.LogUtil;
import com.telmetia.chat.R;
import com.telmetia.game.model.GameProfileModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameProfileAdapter extends RecyclerArrayAdapter<GameProfileModel.DataBean.FavoritesBean> {


    public GameProfileAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder<GameProfileModel.DataBean.FavoritesBean> {

        @BindView(R.id.game_avatar)
        SimpleDraweeView gameAvatar;
        @BindView(R.id.game_type_icon)
        ImageView gameTypeIcon;
        @BindView(R.id.game_name)
        AppCompatTextView gameName;
        @BindView(R.id.game_win_rate)
        TextView gameWinRate;
        @BindView(R.id.game_score)
        TextView gameScore;

        public ViewHolder(ViewGroup item) {
            super(item, R.layout.game_profile_item_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final GameProfileModel.DataBean.FavoritesBean data) {
            super.setData(data);
            LogUtil.e("gamelog-->type="+data.getMiniSiteModel().getType());
            gameAvatar.setImageURI(Uri.parse(data.getMiniSiteModel().getIcon()));
            // battle games (types 0, 2, 4) show a win rate
            if ("{0},{2},{4},".contains( "{" +data.getMiniSiteModel().getType()+"}")) {
                // Type 4 builds "{4}", which is in the list; the win rate is formatted into the
                // s_var_win_rate string resource before the row is shown.
                gameWinRate.setText(String.format(getContext().getString(R.string.s_var_win_rate), data.getWin_rate()));
                gameTypeIcon.setImageResource(R.drawable.chat_icon_battle_nor);
                gameWinRate.setVisibility(View.VISIBLE);
            } else {
                gameTypeIcon.setImageResource(R.drawable.chat_icon_challenge_nor);
                // Challenge rows hide the win rate with GONE, and battle rows set it VISIBLE
                // again, so a recycled holder shows it only for the matching type.
                gameWinRate.setVisibility(View.GONE);
            }
            gameName.setText(data.getMiniSiteModel().getName());
            // Concatenating with an empty string makes the argument a String, whatever the score's
            // type.
            gameScore.setText("" + data.getBest_score());
        }

    }
}
