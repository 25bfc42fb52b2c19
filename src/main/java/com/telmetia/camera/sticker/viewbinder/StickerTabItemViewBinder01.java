/*
 * Binds downloaded pack stickers to square cells and tells a click and its current position to the
 * listener. Each bind loads the png from localImgPath and tags the cell with localDynamicImgPath,
 * which a long press reads to play the preview. touchPosition stores the held position, and the
 * next bind dims that cell.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.camera.sticker.model.StickerModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the stickers of a downloaded pack to square tiles showing the static png. The item view's
 * tag holds the animated webp path, which the long-press preview plays; the cell under the finger
 * is dimmed while the preview is up.
 */
public class StickerTabItemViewBinder01 extends ItemViewBinder<StickerModel, StickerTabItemViewBinder01.ViewHolder> {
    /**
     * Opacity of the held cell; every other cell is drawn at 1.
     */
    private static final float TOUCHED_ALPHA = 0.4f;

    /**
     * Side of the square cell in pixels, the same for every cell; zero or less keeps the layout
     * file's size.
     */
    private final int itemSize;
    /**
     * Adapter position under the finger during a long press, -1 when none.
     */
    private int mTouchPosition = -1;

    public StickerTabItemViewBinder01(int itemSize) {
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates from the parent's context rather than the inflater passed in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_01, parent, false);
        return new ViewHolder(view, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final StickerModel item) {
        // Only the static png is shown in the grid; a null path is handed to ImageLoader as it is.
        ImageLoader.loadImageFile(item.getLocalImgPath(), holder.sdvImg);
        // The tag is overwritten on every bind, so a recycled cell always previews its current
        // sticker.
        holder.itemView.setTag(item.getLocalDynamicImgPath());
        // Compared at bind time, so the dim shows only after the caller refreshes the adapter.
        holder.sdvImg.setAlpha(getPosition(holder) == mTouchPosition ? TOUCHED_ALPHA : 1f);

        // Set again on every bind and reads the position at click time, so a moved cell reports
        // where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(item, getPosition(holder));
                }
            }
        });
    }

    /**
     * Marks the cell under the finger; -1 clears the mark. The caller refreshes the adapter.
     */
    public void touchPosition(int position) {
        mTouchPosition = position;
    }

    /**
     * With no listener set, clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvImg;

        /**
         * A size of zero or less keeps the size from the layout file; a positive size forces a
         * square of that many pixels.
         */
        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            sdvImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            // FrameLayout params make the picture fill the cell, which holds only if the cell root
            // is a FrameLayout.
            sdvImg.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (itemSize > 0) {
                itemView.getLayoutParams().width = itemSize;
                itemView.getLayoutParams().height = itemSize;
            }
        }
    }

    /**
     * Receives the sticker and its adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(StickerModel item, int position);
    }
}
