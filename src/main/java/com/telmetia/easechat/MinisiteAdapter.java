/*
 * Shows MiniSiteModel entries as tiles through a single view type. Each MiniViewHolder sizes its
 * tile and header from the screen width when it is created. setData then draws either the bundled
 * BooPlay tile or a remote icon loaded by Glide. The point marker is reset on every bind and can
 * appear only on the BooPlay tile.
 */
package com.telmetia.easechat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.game.model.MiniSiteModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class MinisiteAdapter extends RecyclerArrayAdapter<MiniSiteModel> {
    public MinisiteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MiniViewHolder(viewGroup);
    }

    @Override
    public MiniSiteModel getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Only one type exists, so every position gets a MiniViewHolder.
     */
    @Override
    public int getViewType(int position) {
        return 0;
    }

    class MiniViewHolder extends BaseViewHolder<MiniSiteModel> {
        @BindView(R.id.minisite_icon)
        ImageView minisite_icon;
        @BindView(R.id.minisite_name)
        TextView minisite_name;
        @BindView(R.id.header_point)
        TextView header_point;
        @BindView(R.id.item_view)
        LinearLayout item_view;
        @BindView(R.id.header_view)
        FrameLayout header_view;

        public MiniViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_minisite);
            ButterKnife.bind(this, itemView);

            // For a 1080-pixel-wide screen at scaledDensity 3, the tile is 1080/4.5 = 240 wide.
            // Its height is 1080/6.6666665 ≈ 162, plus 5*3 = 15 for text, giving 177.
            int item_view_w =(int) (getContext().getResources().getDisplayMetrics().widthPixels / 4.5f);
            int item_view_h = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 6.6666665f);
            float text_w = 5 * getContext().getResources().getDisplayMetrics().scaledDensity;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    item_view_w, item_view_h + (int) text_w);
            item_view.setLayoutParams(layoutParams);

            // With the same numbers, the header is 240 - 15*2*3 = 150 wide and 150/1.454 ≈ 103
            // high.
            int header_view_w = item_view_w - (int) (15 * 2 * getContext().getResources().getDisplayMetrics().scaledDensity);
            LinearLayout.LayoutParams header_view_layoutParams = new LinearLayout.LayoutParams(
                    header_view_w, (int) (header_view_w / 1.454f));
            header_view.setLayoutParams(header_view_layoutParams);


        }

        @Override
        public void setData(MiniSiteModel data) {
            super.setData(data);
            // Hidden first because holders are reused. Only the BooPlay branch can show the point
            // again.
            header_point.setVisibility(View.GONE);

            // Matched case-insensitively. This tile uses a bundled icon and a localized name
            // instead of the model's values.
            if (data.getName().equalsIgnoreCase("BooPlay")) {
                Glide.with(getContext()).asBitmap().load(Integer.valueOf(R.drawable.chatlist_icon_game))
                        .apply(RequestOptions.noTransformation()
                                .dontAnimate()
                                .error(R.drawable.chatlist_icon_game)
                                .placeholder(R.drawable.chatlistminisite_icon_default)
                        )
                        .into(minisite_icon);
                minisite_name.setText(getContext().getString(R.string.s_boo_play));
                if (data.isShowPoint) {
                    header_point.setVisibility(View.VISIBLE);
                }
            } else {
                // tiny_icon is preferred. icon is used when tiny_icon is null or empty, and each
                // source has its own placeholder and error drawables.
                if (TextUtils.isEmpty(data.getTiny_icon())) {
                    Glide.with(getContext()).asBitmap().load(data.getIcon())
                            .apply(RequestOptions.noTransformation()
                                    .dontAnimate()
                                    .error(R.drawable.minisite_default_ic)
                                    .placeholder(R.drawable.minisite_default_ic)
                            )
                            .into(minisite_icon);
                } else {
                    Glide.with(getContext()).asBitmap().load(data.getTiny_icon())
                            .apply(RequestOptions.noTransformation()
                                    .dontAnimate()
                                    .error(R.drawable.chatlistminisite_icon_default)
                                    .placeholder(R.drawable.chatlistminisite_icon_default)
                            )
                            .into(minisite_icon);
                }

                minisite_name.setText(data.getName());
            }
        }
    }
}
