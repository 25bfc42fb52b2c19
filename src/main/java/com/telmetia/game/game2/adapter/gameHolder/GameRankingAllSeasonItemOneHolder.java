/*
 * Binds one entry of a season experience ranking into a card with a near-screen-wide square
 * avatar, a rank number, a display name and a total-TP line. The avatar is sized once in the
 * constructor. setData recolours the text green for the signed-in user and white for others, then
 * loads the avatar and fills the texts. Every colour is set in both branches, so a recycled holder
 * carries no highlight over.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.glideExtension.GlideRoundTransform;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GameRankingAllSeasonItemOneHolder extends BaseViewHolder<GameSeasonExpModel.DataBeanX.DataBean> {

    @BindView(R.id.game_avatar)
    RoundImageView gameAvatar;
    @BindView(R.id.iv_medal)
    ImageView ivMedal;
    @BindView(R.id.tv_NO)
    TextView tvNO;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;

    public GameRankingAllSeasonItemOneHolder(ViewGroup parent) {
        super(parent, R.layout.game_ranking_all_season_one_item_layout);
        ButterKnife.bind(this, itemView);
        // gameAvatar's parent must be a ConstraintLayout or this cast throws. Width is the screen
        // width less 70 px and height the same, so a 1080 px screen gives 1010 x 1010.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) gameAvatar.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth() - 70;
        layoutParams.height = layoutParams.width;
        gameAvatar.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(GameSeasonExpModel.DataBeanX.DataBean data) {
        super.setData(data);
        // Throws NullPointerException if no registered id is stored, since equals is called on the
        // returned value.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(data.getBoo_id())) {
            tvNO.setTextColor(getContext().getResources().getColor(R.color.game_green));
            tvUserName.setTextColor(getContext().getResources().getColor(R.color.game_green));
            tvUserScore.setTextColor(getContext().getResources().getColor(R.color.game_green));
        } else {
            tvNO.setTextColor(getContext().getResources().getColor(R.color.white));
            tvUserName.setTextColor(getContext().getResources().getColor(R.color.white));
            tvUserScore.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        RequestOptions options1 = new RequestOptions();
        Glide.with(getContext())
                .asBitmap()
                .load(data.getAvatar())
                .apply(options1.bitmapTransform(new GlideRoundTransform(0))
                        .dontAnimate()
                        .error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar))
                .into(gameAvatar);
        // Integer addition happens before the join, so position 0 reads "1".
        tvNO.setText(getDataPosition() + 1 + "");

        // Unlike the other ranking rows, there is no remark name here: the nick name is used, else
        // the user name even if empty.
        if (!TextUtils.isEmpty(data.getNick_name())) {
            tvUserName.setText(data.getNick_name());
        } else {
            tvUserName.setText(data.getUser_name());
        }
        // For example, exp 250 reads as the total-TP string followed by ":250".
        tvUserScore.setText(getContext().getResources().getString(R.string.s_total_tp) + ":" + data.getExp());
    }
}
