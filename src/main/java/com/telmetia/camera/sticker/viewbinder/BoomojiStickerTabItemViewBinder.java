/*
 * Binds Boomoji stickers to square cells and tells a click and its current position to the
 * listener. Each bind checks on disk whether the gif exists, so a cell changes from spinner to
 * picture at the next bind after the file is written. touchPosition and the alpha check in
 * onBindViewHolder work together to dim the held cell; the tag set here is read later to find the
 * gif to preview.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds Boomoji stickers. A sticker whose gif has not been made yet shows the spinner; once the
 * task has written the frames, the first frame is shown and the item view's tag holds the gif
 * path for the long-press preview. The cell under the finger is dimmed while the preview is up.
 */
public class BoomojiStickerTabItemViewBinder extends ItemViewBinder<BMStickerModel, BoomojiStickerTabItemViewBinder.ViewHolder> {
    /**
     * Opacity of the held cell; all others stay at 1.
     */
    private static final float TOUCHED_ALPHA = 0.4f;

    /**
     * Side of the square cell in pixels; zero or less keeps the layout file's size.
     */
    private final int itemSize;
    /**
     * Adapter position of the held cell, -1 when none.
     */
    private int mTouchPosition = -1;

    public BoomojiStickerTabItemViewBinder(int itemSize) {
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates from the parent's context instead of the inflater passed in.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_boomoji, parent, false);
        return new ViewHolder(view, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final BMStickerModel item) {
        String gifPath = item.getLocalGifPath();
        // Ready only when the path is set and the file is on disk; a path set before the file is
        // written still shows the spinner.
        boolean gifReady = !TextUtils.isEmpty(gifPath) && new File(gifPath).exists();
        if (gifReady) {
            holder.cpbLoading.setVisibility(View.GONE);
            // The first frame, when it exists, is shown as a still picture; otherwise the gif
            // itself is loaded.
            String firstFrame = item.getFirstSequencePath();
            if (!TextUtils.isEmpty(firstFrame) && new File(firstFrame).exists()) {
                ImageLoader.loadImageFile(firstFrame, holder.sdvImg);
            } else {
                ImageLoader.loadGifFile(gifPath, holder.sdvImg);
            }
            // An empty tag, set below, means there is nothing to preview.
            holder.itemView.setTag(gifPath);
        } else {
            holder.cpbLoading.setVisibility(View.VISIBLE);
            // Clears the picture a recycled cell may still show from another sticker.
            holder.sdvImg.setImageURI((String) null);
            holder.itemView.setTag("");
        }
        // Compared with the position at bind time, so the dim follows the cell only once the
        // caller has refreshed the adapter.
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

    /**
     * Sets the picture to fill the cell and centres the spinner with FrameLayout params, which
     * hold only if the cell root is a FrameLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvImg;
        ContentLoadingProgressBar cpbLoading;

        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            sdvImg = (SimpleDraweeView) itemView.findViewById(R.id.sdv_img);
            cpbLoading = (ContentLoadingProgressBar) itemView.findViewById(R.id.cpb_loading);
            sdvImg.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cpbLoading.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            // A positive size makes the cell a square of that many pixels; zero or less keeps the
            // layout file's size.
            if (itemSize > 0) {
                itemView.getLayoutParams().width = itemSize;
                itemView.getLayoutParams().height = itemSize;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BMStickerModel item, int position);
    }
}
