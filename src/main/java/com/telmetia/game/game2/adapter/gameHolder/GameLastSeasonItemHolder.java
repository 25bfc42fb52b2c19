/*
 * Binds one player row of a previous-season ranking below the top three: a circular avatar,
 * display name, score, and a rank number offset from the data position. The signed-in user's row
 * is highlighted green by comparing the stored registered id with the item's id. The default text
 * colours are captured once, so a recycled holder can drop the highlight.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.model.GameRankModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GameLastSeasonItemHolder extends BaseViewHolder<GameRankModel.DataBeanX.DataBean> {

    @BindView(R.id.iv_medal)
    TextView ivMedal;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.use_name)
    TextView useName;
    @BindView(R.id.iv_grade_icon)
    ImageView ivGradeIcon;
    @BindView(R.id.use_score)
    TextView useScore;

    /**
     * Taken from the layout in the constructor, before setData ever changes the colour, so they
     * hold the inflated defaults.
     */
    private final ColorStateList defaultNameColors;
    private final ColorStateList defaultScoreColors;

    public GameLastSeasonItemHolder(ViewGroup view) {
        super(view, R.layout.game_contact_item_layout);
        ButterKnife.bind(this, itemView);
        defaultNameColors = useName.getTextColors();
        defaultScoreColors = useScore.getTextColors();
    }

    @Override
    public void setData(GameRankModel.DataBeanX.DataBean data) {
        super.setData(data);

        // The colour is green for the signed-in user and the layout's default for everyone else.
        // This throws if getRegisterBooId() returns null.
        if (PreferenceManager.getInstance().getRegisterBooId().equals(data.getBoo_id())) {
            useName.setTextColor(getContext().getResources().getColor(R.color.game_green));
            useScore.setTextColor(getContext().getResources().getColor(R.color.game_green));
        } else {
            // Restoring the saved lists, not a fixed colour, undoes the green set when this holder
            // last showed the signed-in user.
            useName.setTextColor(defaultNameColors);
            useScore.setTextColor(defaultScoreColors);
        }

        RequestOptions options2 = new RequestOptions();
        Glide.with(getContext()).load(data.getAvatar())
                .apply(options2
                        .bitmapTransform(new CircleCrop())
                        .error(R.drawable.me_avatar)
                        .placeholder(R.drawable.me_avatar))
                .into(avatar);

        // The grade icon is hidden on every bind, and nothing here shows it.
        ivGradeIcon.setVisibility(View.INVISIBLE);

        // The remark name comes first, then the nick name; the user name is used even when empty.
        if (!TextUtils.isEmpty(data.getRemark_name())) {
            useName.setText(data.getRemark_name());
        } else if (!TextUtils.isEmpty(data.getNick_name())) {
            useName.setText(data.getNick_name());
        } else {
            useName.setText(data.getUser_name());
        }
        useScore.setText(data.getScore());
        /*排名从第4名开始显示*/
        ivMedal.setText((getDataPosition() + 4) + "");
    }
}
