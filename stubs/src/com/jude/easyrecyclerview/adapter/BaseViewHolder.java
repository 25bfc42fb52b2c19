// Stand-in for easyrecyclerview's BaseViewHolder (com.jude:easyrecyclerview), written from the project's calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one data item of a RecyclerArrayAdapter. Subclasses override setData to fill their
 * views; getDataPosition gives the item's index in the adapter's data (headers left out).
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that made this holder; set by RecyclerArrayAdapter when it creates the holder. */
    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Called by the adapter with the item at this holder's position; the base class keeps nothing. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The position in the adapter's data list, that is the adapter position less the headers. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        // When the adapter position is unknown, this stub falls back to the layout position.
        // EasyRecyclerView's holder subtracts the headers from the adapter position as it is.
        if (position == RecyclerView.NO_POSITION) {
            position = getLayoutPosition();
        }
        if (ownerAdapter != null) {
            return position - ownerAdapter.getHeaderCount();
        }
        return position;
    }
}
