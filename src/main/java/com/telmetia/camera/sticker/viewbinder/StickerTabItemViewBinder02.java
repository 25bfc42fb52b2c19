/*
 * Renders DecorationModel items as sticker cells in a multitype RecyclerView list.
 * onCreateViewHolder inflates item_sticker_tab_02 and passes itemSize to ViewHolder, which binds
 * sdvImg and forces the cell's width and height to that size when it is positive. onBindViewHolder
 * gives the model to the DecorationView and loads its display image. It then installs a click
 * listener that reports the item and its position to whichever listener was set through
 * setOnItemClickListener.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.DecorationModel;
import com.telmetia.camera.sticker.widget.DecorationView;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

import me.drakeet.multitype.ItemViewBinder;

public class StickerTabItemViewBinder02 extends ItemViewBinder<DecorationModel, StickerTabItemViewBinder02.ViewHolder> {
    /**
     * This is the edge length in pixels for each cell. A value of zero or less keeps the layout's
     * own size.
     */
    private final int itemSize;

    public StickerTabItemViewBinder02(int itemSize) {
        this.itemSize = itemSize;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the RecyclerView attach the view itself.
        // It also gives the view layout params that ViewHolder can resize.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_02, parent, false);
        return new ViewHolder(view, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DecorationModel item) {
        holder.sdvImg.loadData(item);
        holder.sdvImg.loadImage(item.getShowImg());

        LogUtil.d("onBindViewHolder", item.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after binding still
                // receives clicks. The call is skipped when EmptyUtil reports no listener.
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    // The position is looked up at click time, not captured at bind time.
                    mOnItemClickListener.onItemClick(item, getPosition(holder));
                }
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_img)
        DecorationView sdvImg;

        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (itemSize > 0) {
                // This mutates the inflated layout params in place. It runs once per holder, so
                // recycled holders keep the size.
                itemView.getLayoutParams().width = itemSize;
                itemView.getLayoutParams().height = itemSize;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DecorationModel item, int position);
    }
}
