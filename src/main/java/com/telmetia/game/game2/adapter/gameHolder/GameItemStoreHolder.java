/*
 * Binds one store item into a card of a two-column grid. It sizes and spaces the card by position,
 * shows the name, owned count and icon, and wires a Use button and an add button to the
 * OnItemClick callback passed in by the adapter. setData reruns on each bind of a recycled holder,
 * so layout, backgrounds and listeners are reset every time. The callback may be null, and both
 * listeners check it at click time.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.game.game2.adapter.GameItemStoreAdapter;
import com.telmetia.game.model.GameStoreModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class GameItemStoreHolder extends BaseViewHolder<GameStoreModel.DataBean.DetailsBean> {


    @BindView(R.id.iv_card_icon1)
    ImageView ivCardIcon1;
    @BindView(R.id.card_name1)
    TextView cardName1;
    @BindView(R.id.card_owen1)
    TextView cardOwen1;
    @BindView(R.id.tv_user1)
    TextView tvUser1;
    @BindView(R.id.tv_add_size1)
    TextView tvAddSize1;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;

    /**
     * Supplied once in the constructor and shared by every bind of this holder.
     */
    private GameItemStoreAdapter.OnItemClick onItemClick;

    public GameItemStoreHolder(ViewGroup parent, GameItemStoreAdapter.OnItemClick onItemClick) {
        super(parent, R.layout.game_item_store_layout);
        this.onItemClick = onItemClick;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(GameStoreModel.DataBean.DetailsBean data) {
        super.setData(data);

        // rlOne's parent must be a LinearLayout or this cast throws. The width is half the screen
        // less 30 px, so a 1080 px screen gives 510 px per card.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlOne.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth() / 2 - 30;

        // Even positions get a 20 px outer left margin and 5 px toward the middle, and odd ones
        // mirror that, leaving a 10 px gap between cards. Both branches set the margins because a
        // holder may move between columns.
        if (getDataPosition() % 2 == 0) {
            layoutParams.setMargins(20, 0, 5, 0);
        }else {
            layoutParams.setMargins(5, 0 ,20, 0);
        }

        layoutParams.height = DisplayUtil.dpToPx(211);
        rlOne.setLayoutParams(layoutParams);

        cardName1.setText(data.getName());
        cardOwen1.setText(String.format(getContext().getString(R.string.s_var_owned), data.getOwned() + ""));

        RequestOptions options1 = new RequestOptions();
        Glide.with(getContext()).asBitmap().load(data.getIcon())
                .apply(options1
                .dontAnimate()
                .error(R.drawable.minisite_no_message)
                .placeholder(R.drawable.minisite_no_message))
                .into(ivCardIcon1);

        // Categories up to 3 get the Use button. Higher categories hide it and always give the add
        // button the same background as the none-owned case.
        if (data.getCategory() <= 3) {
            tvUser1.setVisibility(View.VISIBLE);
            // With none owned the Use button is grey and gets no new listener, and a listener from
            // an earlier bind of this holder is removed.
            if (data.getOwned() == 0) {
                tvUser1.setOnClickListener(null);
                tvUser1.setBackground(getContext().getResources().getDrawable(R.drawable.shape_game_start_match_bg_gray));
                tvAddSize1.setBackground(getContext().getResources().getDrawable(R.drawable.game_store_btn_sel));
            } else {
                tvUser1.setBackground(getContext().getResources().getDrawable(R.drawable.shape_game_start_match_bg));
                tvAddSize1.setBackground(getContext().getResources().getDrawable(R.drawable.game_store_btn_nor));

                // The listener reads getDataPosition() when clicked, so it reports the holder's
                // position at that moment, not at bind time.
                tvUser1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClick != null) {
                            onItemClick.onClickUserView(data, getDataPosition());
                        }
                    }
                });
            }

        } else {
            tvUser1.setVisibility(View.GONE);
            tvAddSize1.setBackground(getContext().getResources().getDrawable(R.drawable.game_store_btn_sel));
        }

        // Set on every bind whatever the category or owned count, replacing the listener from the
        // last bind.
        tvAddSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onClickAddView(data,  getDataPosition());
                }
            }
        });
    }
}
