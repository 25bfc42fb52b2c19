/*
 * Binds one leaderboard entry into a row with a large square avatar. The constructor sizes the
 * avatar from the screen width. setData then loads the avatar and writes the one-based rank, a
 * display name and the formatted total score, and sets the grade icon, name and colour, all looked
 * up from the item's grade.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class GameAllSeasonItemOneHolder extends BaseViewHolder<GameRankModel.DataBeanX.DataBean> {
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


    public GameAllSeasonItemOneHolder(ViewGroup view) {
        super(view, R.layout.game_all_season_one_item_layout);
        ButterKnife.bind(this, itemView);
        // The cast assumes the avatar sits in a ConstraintLayout; width is screen width minus 70
        // and height equals it, so on a 1080-wide screen the avatar is 1010 by 1010.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) gameAvatar.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth() - 70;
        params.height = params.width;
        gameAvatar.setLayoutParams(params);

    }

    @Override
    public void setData(GameRankModel.DataBeanX.DataBean data) {
        super.setData(data);
        String avatarUrl = data.getAvatar();
        final RequestOptions options = new RequestOptions();
        // Glide shows the default avatar while loading and again if loading fails.
        Glide.with(getContext()).asBitmap().load(avatarUrl)
                .apply(options.bitmapTransform(new GlideRoundTransform(0)).dontAnimate().error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar))
                .into(gameAvatar);
        tvNO.setText(getDataPosition() + 1 + "");
        // Name priority is remark name, then nickname, then user name, each skipped when null or
        // empty.
        if (!TextUtils.isEmpty(data.getRemark_name())) {
            tvUserName.setText(data.getRemark_name());
        } else if (!TextUtils.isEmpty(data.getNick_name())) {
            tvUserName.setText(data.getNick_name());
        } else {
            tvUserName.setText(data.getUser_name());
        }
        // The score is inserted into the s_var_total_score format string.
        tvUserScore.setText(String.format(getContext().getResources().getString(R.string.s_var_total_score), data.getScore()));

        ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(data.getGrade()));
        tvGradeName.setText(GameGradeIcon.getGreadName(data.getGrade() + "", getContext()));
        // Color.parseColor throws IllegalArgumentException if the grade colour string is not a
        // valid colour.
        tvGradeName.setTextColor(Color.parseColor(GameGradeIcon.getGreadColor(data.getGrade())));
    }
}
