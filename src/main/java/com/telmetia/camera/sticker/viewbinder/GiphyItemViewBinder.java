/*
 * Binds a GiphyModel cell as a square of the given side and passes its adapter position to an
 * optional click listener. The model itself is only logged and is not drawn by this binder.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.GiphyModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

import me.drakeet.multitype.ItemViewBinder;

public class GiphyItemViewBinder extends ItemViewBinder<GiphyModel, GiphyItemViewBinder.ViewHolder> {

    private final int itemSize;
    private OnItemClickListener mOnItemClickListener;

    public GiphyItemViewBinder(int size) {
        itemSize = size;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_giphy, parent, false);
        return new ViewHolder(root, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiphyModel item) {
        LogUtil.d("onBindViewHolder", item.toString());

        // A new click listener is installed on every bind, replacing the one from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    // The position is read at click time, so it reflects moves made after the
                    // bind.
                    mOnItemClickListener.onItemClick(getPosition(holder));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, int size) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A positive size replaces both the width and the height from the layout, making the
            // cell square.
            if (size > 0) {
                itemView.getLayoutParams().width = size;
                itemView.getLayoutParams().height = size;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
