/*
 * Binds placeholder cells that pad the sticker grid to whole pages, sized to the same square as
 * the real cells so the pages line up.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.chat.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyItemViewBinder extends ItemViewBinder<EmptyModel, EmptyItemViewBinder.ViewHolder> {

    private final int itemSize;

    public EmptyItemViewBinder(int size) {
        itemSize = size;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_empty, parent, false);
        return new ViewHolder(root, itemSize);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EmptyModel item) {
        LogUtil.d("onBindViewHolder", "EmptyModel");
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, int size) {
            super(itemView);
            // Overrides the inflated width and height with the cell size, unless the size is 0 or
            // less.
            if (size > 0) {
                itemView.getLayoutParams().width = size;
                itemView.getLayoutParams().height = size;
            }
        }
    }
}
