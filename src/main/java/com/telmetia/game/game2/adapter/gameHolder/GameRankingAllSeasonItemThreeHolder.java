/*
 * Renders one row of an all-season ranking list from a season experience entry. The constructor
 * inflates the row layout, binds its views and sizes the avatar once. setData then fills in the
 * colour, avatar, rank, name and total points each time the holder is bound. Rows whose boo id
 * equals the registered boo id are tinted game green, and all other rows are white.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class GameRankingAllSeasonItemThreeHolder extends BaseViewHolder<GameSeasonExpModel.DataBeanX.DataBean> {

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



    /**
     * The ViewGroup is the parent that the row layout is inflated into. Sizing is done here, not
     * in setData, because it depends only on the screen width.
     */
    public GameRankingAllSeasonItemThreeHolder(ViewGroup view) {
        super(view, R.layout.game_ranking_all_season_three_item_layout);
        ButterKnife.bind(this, itemView);
        // Square avatar sized to a third of the screen width
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameAvatar1.getLayoutParams();
        // This uses integer arithmetic: a 1080-pixel-wide screen gives 1080/3-40 = 320, and a
        // 1000-pixel screen gives 333-40 = 293.
        layoutParams.width = DisplayUtil.getScreenWidth()/3-40;
        layoutParams.height = layoutParams.width;
        gameAvatar1.setLayoutParams(layoutParams);
        // The same LayoutParams object is given to imageView, so it gets the identical square
        // size.
        imageView.setLayoutParams(layoutParams);
    }


    @Override
    public void setData(GameSeasonExpModel.DataBeanX.DataBean data) {
        super.setData(data);

        if (PreferenceManager.getInstance().getRegisterBooId().equals(data.getBoo_id())){
            tvNO1.setTextColor(getContext().getResources().getColor(R.color.game_green));
            tvUserName.setTextColor(getContext().getResources().getColor(R.color.game_green));
            tvUserScore1.setTextColor(getContext().getResources().getColor(R.color.game_green));
        }else {
            tvNO1.setTextColor(getContext().getResources().getColor(R.color.white));
            tvUserName.setTextColor(getContext().getResources().getColor(R.color.white));
            tvUserScore1.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // The placeholder and the error image are both me_avatar, so a null or failed avatar URL
        // still shows a picture. dontAnimate shows the bitmap without a fade.
        Glide.with(getContext()).asBitmap().load(data.getAvatar()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(0)).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(gameAvatar1);
        // The rank is the data position plus one, so position 0 displays "1".
        tvNO1.setText((getDataPosition()+1) + "");
        // isEmpty is true for both null and "", so either case falls back to the user name.
        if (!TextUtils.isEmpty(data.getNick_name())){
            tvUserName.setText(data.getNick_name());
        }else {
            tvUserName.setText(data.getUser_name());
        }
        tvUserScore1.setText(getContext().getResources().getString(R.string.s_total_tp)+":"+data.getExp());
    }


}
