/*
 * Binds a cell that only inflates the bottom layout and sets no data, size or click handling.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.camera.sticker.model.BottomModel;
import com.telmetia.chat.R;

import me.drakeet.multitype.ItemViewBinder;

public class BottomItemViewBinder extends ItemViewBinder<BottomModel, BottomItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tab_bottom, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BottomModel item) {

    }

    /**
     * An inner, non-static holder, so each instance keeps a reference to its binder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
