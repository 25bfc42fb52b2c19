/*
 * Binds one leaderboard entry into a row with a smaller square avatar. The constructor sizes the
 * avatar and a second image to about a third of the screen width. setData fills the rank, display
 * name, total score and grade views the same way GameAllSeasonItemOneHolder does.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.graphics.Color;
import android.text.TextUtils;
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

public class GameAllSeasonItemThreeHolder extends BaseViewHolder<GameRankModel.DataBeanX.DataBean> {

    @BindView(R.id.game_avatar_1)
    RoundImageView gameAvatar1;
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
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.imageView)
    ImageView imageView;

    public GameAllSeasonItemThreeHolder(ViewGroup view) {
        super(view, R.layout.game_all_season_three_item_layout);
        ButterKnife.bind(this, itemView);
        // Width is a third of the screen minus 40 and height matches, so a 1080-wide screen gives
        // 320 by 320; the same params instance goes to imageView, so both views take that size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameAvatar1.getLayoutParams();
        params.width = DisplayUtil.getScreenWidth() / 3 - 40;
        params.height = params.width;
        gameAvatar1.setLayoutParams(params);
        imageView.setLayoutParams(params);

    }

    @Override
    public void setData(GameRankModel.DataBeanX.DataBean data) {
        super.setData(data);

        String avatarUrl = data.getAvatar();
        final RequestOptions options = new RequestOptions();
        // The default avatar is shown during loading and again on failure.
        Glide.with(getContext()).asBitmap().load(avatarUrl)
                .apply(options.bitmapTransform(new GlideRoundTransform(0)).dontAnimate().error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar))
                .into(gameAvatar1);

        // Rank is the zero-based data position plus one, so position 4 shows "5".
        tvNO1.setText(getDataPosition() + 1 + "");
        // The name falls back from remark name to nickname to user name, skipping null or empty
        // values.
        if (!TextUtils.isEmpty(data.getRemark_name())) {
            tvUserName.setText(data.getRemark_name());
        } else if (!TextUtils.isEmpty(data.getNick_name())) {
            tvUserName.setText(data.getNick_name());
        } else {
            tvUserName.setText(data.getUser_name());
        }

        tvUserScore1.setText(String.format(getContext().getResources().getString(R.string.s_var_total_score), data.getScore()));
        ivGradeIcon1.setImageResource(GameGradeIcon.getGradeIcon(data.getGrade()));
        tvGradeName1.setText(GameGradeIcon.getGreadName(data.getGrade() + "", getContext()));
        // The grade colour comes as a string parsed by Color.parseColor, which throws
        // IllegalArgumentException on an unparseable value.
        tvGradeName1.setTextColor(Color.parseColor(GameGradeIcon.getGreadColor(data.getGrade())));
    }
}
