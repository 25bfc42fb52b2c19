/*
 * Binds one entry of a chat challenge game score list. Views are looked up once in the
 * constructor. setData chooses a medal or a rank number from the data position and shows the score
 * or a "--" placeholder. It also gives the avatar a green background for the registered user and
 * loads the avatar cropped to a circle.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ScoreViewHolder extends BaseViewHolder<ChatChallengeGameModel.DataBean> {
    private TextView ivMedal;
    private ImageView itemAvatar;
    private TextView useName;
    private TextView useScore;

    public ScoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.game_item_layout);
        ivMedal = (TextView) itemView.findViewById(R.id.iv_medal);
        itemAvatar = (ImageView) itemView.findViewById(R.id.avatar);
        useName = (TextView) itemView.findViewById(R.id.use_name);
        useScore = (TextView) itemView.findViewById(R.id.use_score);
    }

    @Override
    public void setData(ChatChallengeGameModel.DataBean data) {
        super.setData(data);
        // Positions 0 to 2 show a medal background with the text cleared. From position 3 on, the
        // number shown is the position plus one, so position 4 shows "5" on game_list_empty.
        if (getDataPosition() == 0) {
            // The text is cleared because a recycled holder may still carry a rank number from a
            // lower row.
            ivMedal.setText("");
            ivMedal.setBackgroundResource(R.drawable.game_list_one);
        }else if (getDataPosition() == 1) {
            ivMedal.setText("");
            ivMedal.setBackgroundResource(R.drawable.game_list_two);
        }else if (getDataPosition() == 2) {
            ivMedal.setText("");
            ivMedal.setBackgroundResource(R.drawable.game_list_three);
        }else {
            ivMedal.setText((getDataPosition() + 1) + "");
            ivMedal.setBackgroundResource(R.drawable.game_list_empty);
        }
        // A null or empty score shows "--" instead.
        if (data.getScore() != null && !data.getScore().equals("")) {
            useScore.setText(data.getScore());
        }else {
            useScore.setText("--");
        }
        useName.setText(data.getName());
        // The id is compared with the registered boo id. For a match, the avatar gets the green
        // round background.
        if (data.getId().equals(PreferenceManager.getInstance().getRegisterBooId())) {
            itemAvatar.setBackground(getContext().getResources().getDrawable(R.drawable.game_avater_round_green));
        } else {
            // Resetting to null is needed so a reused holder drops the green background of a
            // previous match.
            itemAvatar.setBackground(null);
        }
        // CircleCrop cuts the bitmap to a circle. me_avatar stands in while loading and on
        // failure, and dontAnimate skips the fade.
        Glide.with(getContext()).asBitmap().load(data.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().error(R.drawable.me_avatar).placeholder(R.drawable.me_avatar)).into(itemAvatar);

    }
}
