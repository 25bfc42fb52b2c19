/*
 * Shows the users who liked a pinned message as a list of avatars. setData replaces the adapter's
 * list and the item size together, then triggers a full redraw. Each ViewHolder then sizes its
 * avatar from the adapter's itemWidth, picks an avatar URL and sends taps to the optional
 * listener. Holders read itemWidth at bind time, so every bind uses the width stored most
 * recently.
 */
package com.telmetia.easechat.pin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.net.response.PinGetResponse;
import com.telmetia.user.UserManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ChatPinLikeAdapter extends RecyclerArrayAdapter<PinGetResponse.DataBean.LikesBean> {
    private String TAG = ChatPinLikeAdapter.class.getSimpleName();

    private OnItemClickListener onItemClickListener;

    public ChatPinLikeAdapter(Context context) {
        super(context);
    }

    private int itemWidth;

    /**
     * The list is assigned as given, without a copy. width is in pixels and sets both avatar
     * dimensions.
     */
    public void setData(List<PinGetResponse.DataBean.LikesBean> chatGames, int width) {
        this.mObjects = chatGames;
        this.itemWidth = width;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(PinGetResponse.DataBean.LikesBean value);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatPinLikeAdapter.ViewHolder(parent);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.OnBindViewHolder(viewHolder, position);
    }

    @Override
    public PinGetResponse.DataBean.LikesBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Returning the position as the view type gives each row its own type, so a recycled holder is
     * only reused for the same position.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    class ViewHolder extends BaseViewHolder<PinGetResponse.DataBean.LikesBean> {
        @BindView(R.id.avatar_iv)
        AvatarImageView avatar_iv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pin_like);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final PinGetResponse.DataBean.LikesBean viewModel) {
            super.setData(viewModel);

            // The height is the width plus 5 scaled pixels. For example, with itemWidth 120 and
            // scaledDensity 3, the avatar is 120 by 135.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth + (int) (5 * getContext().getResources().getDisplayMetrics().scaledDensity));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            avatar_iv.setLayoutParams(layoutParams);

            // The avatar UserManager returns for this booid takes priority. The URL carried in the
            // like entry is used only when that value is null or empty, and me_avatar is the
            // placeholder in both cases.
            String avatar = UserManager.getInstance().getAvatar(viewModel.booid);
            if (!TextUtils.isEmpty(avatar)) {
                avatar_iv.loadAvatar(avatar, R.drawable.me_avatar);
            } else {
                avatar_iv.loadAvatar(viewModel.avatar,R.drawable.me_avatar);
            }

            // A new listener is set on every bind, so a click reports the item currently bound.
            // onItemClickListener is read at click time, so a listener set after binding still
            // receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewModel);
                    }
                }
            });
        }
    }
}
