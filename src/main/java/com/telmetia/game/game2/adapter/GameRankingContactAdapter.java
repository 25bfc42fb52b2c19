/*
 * Shows a contact leaderboard where each row gets a rank badge, a circular avatar, a display name,
 * a grade icon and name, and a points line. The mState flag, fixed at construction, picks between
 * drawable badges for the first three positions and plain numbers offset by four. Rows whose boo
 * id equals the registered user's id are drawn in the game green colour, all others in black.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.model.GameSeasonExpModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class GameRankingContactAdapter extends RecyclerArrayAdapter<GameSeasonExpModel.DataBeanX.DataBean> {
    public GameRankingContactAdapter(Context context) {
        super(context);
    }

    /**
     * Passing false switches every row to the offset numbering in setData; the one-argument
     * constructor keeps the default of true.
     */
    public GameRankingContactAdapter(Context context, boolean state) {
        super(context);
        mState = state;
    }

    private boolean mState = true;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<GameSeasonExpModel.DataBeanX.DataBean> {
        @BindView(R.id.iv_medal)
        TextView ivMedal;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.use_name)
        TextView useName;
        @BindView(R.id.level_progress)
        TextView levelProgress;
        @BindView(R.id.tv_grade_name)
        TextView tvGradeName;
        @BindView(R.id.iv_grade_icon)
        ImageView ivGradeIcon;

        /**
         * Inflates the row layout, then lets ButterKnife fill the annotated fields through the
         * generated binding class.
         */
        public ViewHolder(ViewGroup view) {
            super(view, R.layout.game_ranking_contact_item_layout);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(GameSeasonExpModel.DataBeanX.DataBean data) {
            super.setData(data);
            // With mState true, positions 0 to 2 clear the text and show a drawable badge, while
            // later positions show position plus one, so position 3 reads "4".
            if (mState) {
                if (getDataPosition() == 0) {
                    ivMedal.setText("");
                    ivMedal.setBackgroundResource(R.drawable.game_list_one);
                } else if (getDataPosition() == 1) {
                    ivMedal.setText("");
                    ivMedal.setBackgroundResource(R.drawable.game_list_two);
                } else if (getDataPosition() == 2) {
                    ivMedal.setText("");
                    ivMedal.setBackgroundResource(R.drawable.game_list_three);
                } else {
                    ivMedal.setText(getDataPosition() + 1 + "");
                    ivMedal.setBackgroundResource(R.drawable.game_list_empty);
                }
            } else {
                // With mState false the number is position plus four, so the first row reads "4";
                // the background is not set on this path.
                ivMedal.setText(getDataPosition() + 4 + "");
            }

            String avatarUrl = data.getAvatar();
            final RequestOptions options = new RequestOptions();
            Glide.with(getContext()).asBitmap().load(avatarUrl)
                    .apply(options.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar)
                            .placeholder(R.drawable.me_avatar))
                    .into(avatar);

            // The grade integer is turned into a string before the icon lookup; the same value
            // decides below whether the grade name is shown.
            ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon("" + data.getNew_grade()));

            // Colour is set on both branches because holders are recycled and would otherwise keep
            // the previous row's colour.
            if (PreferenceManager.getInstance().getRegisterBooId().equals(data.getBoo_id())) {
                useName.setTextColor(getContext().getResources().getColor(R.color.game_green));
                levelProgress.setTextColor(getContext().getResources().getColor(R.color.game_green));

            } else {
                useName.setTextColor(getContext().getResources().getColor(R.color.black));
                levelProgress.setTextColor(getContext().getResources().getColor(R.color.black));
            }
            // Falls back to the user name only when the nickname is null or empty.
            if (!TextUtils.isEmpty(data.getNick_name())) {
                useName.setText(data.getNick_name());
            } else {
                useName.setText(data.getUser_name());
            }

            // Grade 0 hides the grade name view entirely; any other value shows it with the
            // looked-up name.
            if (data.getNew_grade() == 0) {
                tvGradeName.setVisibility(View.GONE);
            } else {
                tvGradeName.setVisibility(View.VISIBLE);
                tvGradeName.setText(GameGradeIcon.getGreadName("" + data.getNew_grade(), getContext()));
            }
            levelProgress.setText(getContext().getResources().getString(R.string.s_tp) + ":" + data.getExp());

        }
    }
}
