/*
 * Renders StoreModel items as cells in a multitype RecyclerView list, each with a thumbnail, a
 * loading spinner, a left divider line and a selection checkbox. onCreateViewHolder inflates the
 * cell, and ViewHolder forces it to itemSize square. A full bind shows the spinner from the model,
 * picks a thumbnail loader by item type and installs a click handler that toggles selection. That
 * handler writes the new state back into the model and reports it to the listener. A bind with
 * payloads only refreshes checkbox visibility and clears selection. showOrhideCheckBox only sets a
 * flag that the bind methods read, so it takes effect on the next bind.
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
import com.telmetia.camera.sticker.widget.TouchableCheckBox;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

import javax.annotation.Nullable;

import me.drakeet.multitype.ItemViewBinder;

public class StoreStickerItemViewBinder extends ItemViewBinder<StoreModel, StoreStickerItemViewBinder.ViewHolder> {

    private final int itemSize;
    private boolean showOrhideCheckBox;
    private OnItemCheckedListener mOnItemCheckedListener;

    public StoreStickerItemViewBinder(int itemSize) {
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The inflater argument is not used; the parent's context inflates instead. attachToRoot
        // is false because RecyclerView adds the view itself, but passing parent still gives it
        // layout params that ViewHolder resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_sticker, parent, false);
        return new ViewHolder(view, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final StoreModel item) {
        LogUtil.d("onBindViewHolder", "position: " + getPosition(holder) + ", isChecked: " + item.isChecked());
        holder.sdvImg.setTag(getPosition(holder));
        holder.cpbLoading.setVisibility(item.isShowLoading() ? View.VISIBLE : View.GONE);
        loadImage(holder, item);

        final int position = getPosition(holder);
        // Positions 0, 4, 8… hide the left line and every other position shows it. For example,
        // position 5 gives 5 % 4 = 1, so the line is visible. INVISIBLE rather than GONE keeps the
        // line's space in the layout.
        if (position % 4 != 0) {
            holder.vLineLeft.setVisibility(View.VISIBLE);
        } else {
            holder.vLineLeft.setVisibility(View.INVISIBLE);
        }
        // Selection changes go through the item-view click below, which sets the checkbox state
        // itself.
        holder.cbSelect.setTouchable(false);
        holder.cbSelect.setChecked(item.isChecked());
        holder.cbSelect.setVisibility(showOrhideCheckBox ? View.VISIBLE : View.GONE);
        // Clicks are ignored while the item's loading flag is set. Otherwise, an unchecked item
        // becomes checked, setChecked(true) is stored in the model so a later rebind restores it,
        // and onItemChecked(true, item) is sent if a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isShowLoading()) {
                    holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
                    item.setChecked(holder.cbSelect.isChecked());
                    if (EmptyUtil.isNotEmpty(mOnItemCheckedListener)) {
                        mOnItemCheckedListener.onItemChecked(item.isChecked(), item);
                    }
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StoreModel item, @NonNull List<Object> payloads) {
        LogUtil.d("payloads", "position: " + getPosition(holder) + ", isChecked: " + item.isChecked()
                + ", payloads.isEmpty(): " + payloads.isEmpty());
        // With empty payloads, the multitype library's default forwards to the two-argument bind
        // for a full rebind. With any payload, whatever its content, only the checkbox visibility
        // is reapplied and selection is cleared in both view and model, while the image and
        // spinner are left as they are.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            holder.cbSelect.setVisibility(showOrhideCheckBox ? View.VISIBLE : View.GONE);
            holder.cbSelect.setChecked(false);
            item.setChecked(false);
        }
    }

    public void showOrhideCheckBox(boolean showOrhideCheckBox) {
        this.showOrhideCheckBox = showOrhideCheckBox;
    }

    /**
     * Margins change only when the view's layout params are MarginLayoutParams; otherwise the call
     * does nothing. requestLayout makes the new margins apply.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Picks an image by type without a completion callback. "png" loads the static URL as a still
     * image. "webp" loads the first frame of the static URL, and "gif" loads the first frame of
     * the animation URL. Any other type uses the animation URL when it is non-empty, else the
     * static URL.
     */
    private void loadImage(StoreModel item, SimpleDraweeView image) {
        if ("png".equals(item.getType())) { //静态图类型
            ImageLoader.loadNetImage(item.getStaticUrl(), image);
        } else if ("webp".equals(item.getType())) { //动态图类型
            ImageLoader.loadNetGifFirstFrame(item.getStaticUrl(), image);
        } else if ("gif".equals(item.getType())) {
            ImageLoader.loadNetGifFirstFrame(item.getAnimationUrl(), image);
        } else {
            if (!TextUtils.isEmpty(item.getAnimationUrl())) {
                ImageLoader.loadNetGifFirstFrame(item.getAnimationUrl(), image);
            } else {
                ImageLoader.loadNetImage(item.getStaticUrl(), image);
            }
        }
    }

    /**
     * Uses the same type dispatch as the overload above, except that "webp" goes to showDynamicImg
     * and so loads the animation URL. Both paths hide the spinner once the final image is set.
     */
    private void loadImage(final ViewHolder holder, final StoreModel item) {
        if ("png".equals(item.getType())) { //静态图类型
            showStaticImg(holder, item);
        } else if ("webp".equals(item.getType())) { //动态图类型
            showDynamicImg(holder, item);
        } else if ("gif".equals(item.getType())) {
            showDynamicImg(holder, item);
        } else {
            if (!TextUtils.isEmpty(item.getAnimationUrl())) {
                showDynamicImg(holder, item);
            } else {
                showStaticImg(holder, item);
            }
        }
    }

    private void showStaticImg(final ViewHolder holder, final StoreModel item) {
        // onFinalImageSet clears the model's loading flag, which re-enables the click handler and
        // keeps later binds from showing the spinner. Only the final-image callback is overridden,
        // so a failed load leaves both flag and spinner unchanged.
        ImageLoader.loadImage(item.getStaticUrl(), holder.sdvImg, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                item.setShowLoading(false);
                holder.cpbLoading.setVisibility(View.GONE);
            }
        });
    }

    private void showDynamicImg(final ViewHolder holder, final StoreModel item) {
        // Shows the first frame of the animation URL, with the same completion handling as
        // showStaticImg.
        ImageLoader.loadGifFirstFrame(item.getAnimationUrl(), holder.sdvImg, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                item.setShowLoading(false);
                holder.cpbLoading.setVisibility(View.GONE);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.v_line_left)
        View vLineLeft;
        @BindView(R.id.cb_select)
        TouchableCheckBox cbSelect;
        @BindView(R.id.cpb_loading)
        ContentLoadingProgressBar cpbLoading;

        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only a positive itemSize overrides the inflated width and height; 0 or a negative
            // value keeps the layout's own size. The layout params exist because
            // onCreateViewHolder inflates against the parent.
            if (itemSize > 0) {
                itemView.getLayoutParams().width = itemSize;
                itemView.getLayoutParams().height = itemSize;
            }
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(boolean isChecked, StoreModel item);
    }

    public interface OnItemClickListener {
        void onItemClick(StoreModel item, int position);
    }

    /**
     * May be null; the click handler checks it before calling.
     */
    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.mOnItemCheckedListener = onItemCheckedListener;
    }
}
