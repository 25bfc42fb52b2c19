/*
 * Renders StoreModel stickers as cells that show a loading spinner until their image arrives.
 * onBindViewHolder sets cpbLoading's visibility from the model's loading flag, tags the item view
 * with a URL, loads either the static or the animation URL through ImageLoader, and wires clicks
 * to the OnItemClickListener. When Fresco reports the final image, the callback clears the model's
 * loading flag, hides the spinner and retags the view. Because the loading state lives in the
 * StoreModel, it survives rebinding and recycling.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

import me.drakeet.multitype.ItemViewBinder;

public class StickerTabItemViewBinder04 extends ItemViewBinder<StoreModel, StickerTabItemViewBinder04.ViewHolder> {
    /**
     * This is the edge length in pixels for each cell. Only positive values override the layout's
     * size.
     */
    private final int itemSize;

    public StickerTabItemViewBinder04(int itemSize) {
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_04, parent, false);
        return new ViewHolder(view, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final StoreModel item) {
        LOGUtils.LOGE("item.getType()==" + item.getType());
        // The image view is tagged with the position at bind time, and this tag is not refreshed
        // if the item later moves.
        holder.sdvImg.setTag(getPosition(holder));

        // Visibility is taken from the model rather than the holder, so a recycled holder does not
        // keep a spinner left over from another item.
        holder.cpbLoading.setVisibility(item.isShowLoading() ? View.VISIBLE : View.GONE);

        setItemViewTag(holder, item);
        loadImage(holder, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the model still reports loading, checked at click time.
                // They are also skipped when no listener is reported. Once a load callback clears
                // the flag, the same listener starts forwarding clicks.
                if (!item.isShowLoading() && EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(item, getPosition(holder));
                }
            }
        });
    }

    /**
     * The item view's tag is empty while loading. Otherwise it holds the static URL for png and
     * the animation URL for any other type. The load callbacks below overwrite it with the URL
     * they loaded.
     */
    private void setItemViewTag(ViewHolder holder, StoreModel item) {
        if (item.isShowLoading()) {
            holder.itemView.setTag("");
        } else {
            if ("png".equals(item.getType())) {
                holder.itemView.setTag(item.getStaticUrl());
            } else {
                holder.itemView.setTag(item.getAnimationUrl());
            }
        }
    }

    private void loadImage(ViewHolder holder, StoreModel item) {
        // The path is chosen by type: png goes static, while webp and gif go dynamic. For example,
        // type "jpg" with an empty animation URL falls through to the static image.
        if ("png".equals(item.getType())) {
            showStaticImg(holder, item);
        } else if ("webp".equals(item.getType()) || "gif".equals(item.getType())) {
            showDynamicImg(holder, item);
        } else {
            // Other types prefer the animation when one is available
            if (!TextUtils.isEmpty(item.getAnimationUrl())) {
                showDynamicImg(holder, item);
            } else {
                showStaticImg(holder, item);
            }
        }
    }

    private void showStaticImg(ViewHolder holder, StoreModel item) {
        LogUtil.d("loadImage", "position: " + getPosition(holder) + ", url: " + item.getStaticUrl());
        // The callback runs on the final image. It changes the model, so later binds of the same
        // item skip the spinner.
        ImageLoader.loadImage(item.getStaticUrl(), holder.sdvImg, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                item.setShowLoading(false);
                holder.cpbLoading.setVisibility(View.GONE);
                // This replaces the empty tag that setItemViewTag set while loading.
                holder.itemView.setTag(item.getStaticUrl());
            }
        });
    }

    private void showDynamicImg(ViewHolder holder, StoreModel item) {
        LogUtil.d("loadImage", "position: " + getPosition(holder) + ", url: " + item.getAnimationUrl());
        // This loads the animation URL through loadGifFirstFrame. Its final-image callback does
        // the same flag and spinner updates as the static path, but it tags the animation URL.
        ImageLoader.loadGifFirstFrame(item.getAnimationUrl(), holder.sdvImg, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                item.setShowLoading(false);
                holder.cpbLoading.setVisibility(View.GONE);
                holder.itemView.setTag(item.getAnimationUrl());
            }
        });
    }

    /**
     * One listener is shared by every row and is read only when a click happens.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.cpb_loading)
        ContentLoadingProgressBar cpbLoading;

        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The resize runs once, when the holder is created, and recycled holders keep it.
            if (itemSize > 0) {
                itemView.getLayoutParams().width = itemSize;
                itemView.getLayoutParams().height = itemSize;
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * The position comes from getPosition at click time, and it is only reported for items
         * that are no longer loading.
         */
        void onItemClick(StoreModel item, int position);
    }
}
