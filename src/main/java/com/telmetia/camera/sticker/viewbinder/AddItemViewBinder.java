/*
 * Binds the leading "add" cell of a sticker grid as a square of the given side. A click reports
 * the cell's adapter position to a single optional listener.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.AddModel;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The size given to the constructor is applied to every holder created by this binder.
 */
public class AddItemViewBinder extends ItemViewBinder<AddModel, AddItemViewBinder.ViewHolder> {

    private final int itemSize;
    private OnItemClickListener mOnItemClickListener;

    public AddItemViewBinder(int size) {
        itemSize = size;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_add, parent, false);
        return new ViewHolder(root, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddModel item) {
        LogUtil.d("onBindViewHolder", item.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    // getPosition is read when the click happens, not when the cell is bound, so
                    // it reflects the cell's current place in the adapter.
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
            // A size of 0 or less keeps the width and height from the layout file.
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
