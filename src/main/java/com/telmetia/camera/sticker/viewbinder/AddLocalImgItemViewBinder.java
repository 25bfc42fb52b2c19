/*
 * Binds an "add" cell for a paged sticker grid as a square that starts hidden until
 * isShowItemView(true) is called. The left divider is hidden on cells in the first column of each
 * row of four. Rebinds that carry a payload only refresh visibility, and a click reports the
 * adapter position to an optional listener.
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
import com.telmetia.camera.sticker.model.AddModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AddLocalImgItemViewBinder extends ItemViewBinder<AddModel, AddLocalImgItemViewBinder.ViewHolder> {

    private final int itemSize;
    /**
     * Defaults to false, so cells are invisible until a caller switches them on and rebinds.
     */
    private boolean isShowItemView;
    private OnItemClickListener mOnItemClickListener;

    public AddLocalImgItemViewBinder(int size) {
        itemSize = size;

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_add_local_img, parent, false);
        return new ViewHolder(root, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddModel item) {
        LogUtil.d("onBindViewHolder", item.toString());

        final int position = getPosition(holder);
        // Position is taken at bind time. Positions 0, 4, 8 and so on start a row of four and have
        // no left divider; position 5 gives 5 % 4 = 1, so its divider shows.
        holder.vLineLeft.setVisibility(position % 4 == 0 ? View.INVISIBLE : View.VISIBLE);

        holder.itemView.setVisibility(isShowItemView ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(getPosition(holder));
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddModel item, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which reaches the two-argument
        // onBindViewHolder through the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {

            // Any payload, whatever it holds, only reapplies isShowItemView, so a visibility
            // toggle skips the divider and click setup.
            holder.itemView.setVisibility(isShowItemView ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Takes effect only on the next bind of each cell, for example through a notify call that
     * carries a payload.
     */
    public void isShowItemView(boolean flag) {
        isShowItemView = flag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_line_right)
        View vLineRight;
        @BindView(R.id.v_line_left)
        View vLineLeft;

        public ViewHolder(View itemView, int size) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
