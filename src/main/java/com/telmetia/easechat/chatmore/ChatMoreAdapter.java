package com.telmetia.easechat.chatmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * Adapter for the grid of extra chat actions; each page of the chat-more panel gets its own
 * instance.
 */
public class ChatMoreAdapter extends RecyclerArrayAdapter<MoreItemModel> {
    private String             TAG = ChatMoreAdapter.class.getSimpleName();
    private OnItemClickListener onItemClickListener;
    private int                itemWidth;

    public ChatMoreAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the backing list by reference rather than copying it, so later changes to the
     * caller's list show up here. itemWidth applies to every cell bound after this call.
     */
    public void setData(List<MoreItemModel> moreItems, int itemWidth) {
        mObjects = moreItems;
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.OnBindViewHolder(viewHolder, position);
    }

    @Override
    public MoreItemModel getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Returns the position itself, so every row has a distinct view type and holders are never
     * recycled across positions. With at most eight items per page this costs little.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    class ViewHolder extends BaseViewHolder<MoreItemModel> {
        @BindView(R.id.more_item_view) LinearLayout more_item_view;
        @BindView(R.id.more_item_icon) ImageView    more_item_icon;
        @BindView(R.id.more_item_tv) TextView       more_item_tv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_layout_more);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final MoreItemModel viewModel) {
            // Forces the cell to the computed column width; the height follows the content.
            more_item_view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            more_item_icon.setImageResource(viewModel.res);
            more_item_tv.setText(viewModel.name);
            more_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes setOnItemClickListener was called before the first click; there is
                    // no null check here.
                    onItemClickListener.onItemClick(viewModel);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MoreItemModel moreItemModel);
    }
}
