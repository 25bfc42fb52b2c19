/*
 * Binds one ranked player from a GameRankModel list into a row with a large square avatar, a rank
 * number, a display name, a formatted total score and a grade icon, name and colour. The
 * constructor sizes the avatar once per holder, and setData runs on every bind of a recycled
 * holder. The rank text and the medal come from getDataPosition(), not from any field of the item.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.glideExtension.GlideRoundTransform;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.model.GameRankModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.telmetia.game.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GameAllSeasonItemTwoHolder extends BaseViewHolder<GameRankModel.DataBeanX.DataBean> {

    @BindView(R.id.game_avatar_1)
    RoundImageView gameAvatar1;
    @BindView(R.id.iv_medal_1)
    ImageView ivMedal1;
    @BindView(R.id.tv_NO_1)
    TextView tvNO1;
    @BindView(R.id.tv_user_name_1)
    TextView tvUserName;
    @BindView(R.id.tv_user_score_1)
    TextView tvUserScore1;
    @BindView(R.id.iv_grade_icon_1)
    ImageView ivGradeIcon1;
    @BindView(R.id.tv_grade_name_1)
    TextView tvGradeName1;
    @BindView(R.id.imageView)
    ImageView imageView;

    public GameAllSeasonItemTwoHolder(ViewGroup parent) {
        super(parent, R.layout.game_all_season_two_item_layout);
        ButterKnife.bind(this, itemView);
        // The avatar's parent must be a RelativeLayout or this cast throws. Width is half the
        // screen less 55 px and height equals it, so on a 1080 px screen the avatar is 485 x 485.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameAvatar1.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth() / 2 - 55;
        layoutParams.height = layoutParams.width;
        gameAvatar1.setLayoutParams(layoutParams);
        // The same params object is given to both views, so imageView gets the avatar's size and
        // layout rules.
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(GameRankModel.DataBeanX.DataBean data) {
        super.setData(data);
        RequestOptions options1 = new RequestOptions();
        Glide.with(getContext())
                .asBitmap()
                .load(data.getAvatar())
                .apply(options1.bitmapTransform(new GlideRoundTransform(0))
                        .dontAnimate()
                        .error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar))
                .into(gameAvatar1);
        // Integer addition runs before the string join, so position 0 shows "1", not "01".
        tvNO1.setText(getDataPosition() + 1 + "");
        // The remark name wins, then the nick name; the user name is used as it is, even when
        // empty.
        if (!TextUtils.isEmpty(data.getRemark_name())) {
            tvUserName.setText(data.getRemark_name());
        } else if (!TextUtils.isEmpty(data.getNick_name())) {
            tvUserName.setText(data.getNick_name());
        } else {
            tvUserName.setText(data.getUser_name());
        }
        // Position 1 shows the second-place icon and position 2 the third. Every other position,
        // position 0 included, hides the medal but keeps its space, so a recycled holder drops an
        // earlier medal.
        if (getDataPosition() == 1) {
            ivMedal1.setVisibility(View.VISIBLE);
            ivMedal1.setImageResource(R.drawable.games_ranking_icon_two);
        } else if (getDataPosition() == 2) {
            ivMedal1.setVisibility(View.VISIBLE);
            ivMedal1.setImageResource(R.drawable.games_ranking_icon_three);
        } else {
            ivMedal1.setVisibility(View.INVISIBLE);
        }
        tvUserScore1.setText(String.format(getContext().getResources().getString(R.string.s_var_total_score), data.getScore()));
        ivGradeIcon1.setImageResource(GameGradeIcon.getGradeIcon(data.getGrade()));
        tvGradeName1.setText(GameGradeIcon.getGreadName(data.getGrade() + "", getContext()));
        // Color.parseColor throws IllegalArgumentException if the returned string is not a colour
        // it can parse.
        tvGradeName1.setTextColor(Color.parseColor(GameGradeIcon.getGreadColor(data.getGrade())));
    }
}
