/*
 * Lists contact ranking entries of type RelationScoreModel.DataBean.RankBean using a single holder
 * type. For each row, setData chooses a medal drawable or a rank number from the data position and
 * loads the avatar as a circle through Glide. It also sets a grade icon and colours the name and
 * score green when the entry id equals the id stored in PreferenceManager, black otherwise.
 */
package com.telmetia.game.game2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.utils.GameGradeIcon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 描述：通讯录排名
 */
public class GameContactAdapter extends RecyclerArrayAdapter<RelationScoreModel.DataBean.RankBean> {
    public GameContactAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same ViewHolder.
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<RelationScoreModel.DataBean.RankBean> {
        @BindView(R.id.iv_medal)
        TextView ivMedal;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.iv_grade_icon)
        ImageView ivGradeIcon;
        @BindView(R.id.use_name)
        TextView useName;
        @BindView(R.id.use_score)
        TextView useScore;

        public ViewHolder(ViewGroup view) {
            // The base constructor inflates game_contact_item_layout into the parent. ButterKnife
            // then binds the fields from the resulting itemView.
            super(view, R.layout.game_contact_item_layout);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void setData(RelationScoreModel.DataBean.RankBean data) {
            super.setData(data);
            // Positions 0, 1 and 2 show medal drawables with empty text. From position 3 on, the
            // text is the 1-based rank over an empty background; for example, position 3 shows
            // "4".
            if (getDataPosition() == 0) {
                // The text is cleared so a recycled row that showed a number earlier does not keep
                // it.
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_one);
            } else if (getDataPosition() == 1) {
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_two);
            } else if (getDataPosition() == 2) {
                ivMedal.setText("");
                ivMedal.setBackgroundResource(R.drawable.game_list_three);
            } else {
                ivMedal.setText("" + (getDataPosition() + 1));
                ivMedal.setBackgroundResource(R.drawable.game_list_empty);
            }
            // Loads a circle-cropped bitmap with no animation, showing me_avatar while loading and
            // on error.
            RequestBuilder<Bitmap> builder = Glide.with(getContext()).asBitmap().load(data.getAvatar());
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(avatar);

            // The grade is turned into a string before the icon lookup; for example, grade 3
            // becomes "3".
            ivGradeIcon.setImageResource(GameGradeIcon.getGradeIcon(data.getNew_grade() + ""));

            // Both branches set both colours, so a recycled row never keeps the green from another
            // entry.
            if(PreferenceManager.getInstance().getRegisterBooId().equals(data.getId())){
                useName.setTextColor(getContext().getResources().getColor(R.color.game_green));
                useScore.setTextColor(getContext().getResources().getColor(R.color.game_green));
            }else {
                useName.setTextColor(getContext().getResources().getColor(R.color.black));
                useScore.setTextColor(getContext().getResources().getColor(R.color.black));
            }

            useName.setText(data.getName());
            useScore.setText(data.getScore());
        }
    }
}
