/*
 * Base for a RecyclerView adapter that shows getCount() data rows followed by one footer row.
 * Position decides the row type, and the type picks which subclass factory builds the holder.
 * Binding casts the holder and passes it to loadDataCommon or loadDataFooter, so each factory must
 * return its declared holder class.
 */
package com.telmetia.friends.schooltool.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {


    /**
     * Type value of the footer row; every data row reports type 1.
     */
    public static final int ITEM_TYPE_FOOTER = 0;

    // The last position is always the footer.
    @Override
    public int getItemViewType(int position) {
        // Example: with getCount() 5 there are 6 rows, so position 5 is the footer and positions 0
        // to 4 are data rows.
        return position == getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? getViewFooterHolder(parent, viewType) : getViewCommonRcHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 0) {
            CommonRcViewHolder holdercr = (CommonRcViewHolder) holder;
            loadDataCommon(holdercr, position);

        } else {
            FooterViewHolder holderft = (FooterViewHolder) holder;
            loadDataFooter(holderft, position);

        }
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer, so even an empty list shows one row.
        return getCount() + 1;
    }


    public abstract int getCount();

    public abstract void loadDataFooter(FooterViewHolder holder, int position);

    public abstract void loadDataCommon(CommonRcViewHolder holder, int position);

    public abstract FooterViewHolder getViewFooterHolder(ViewGroup parent, int viewType);

    public abstract CommonRcViewHolder getViewCommonRcHolder(ViewGroup parent, int viewType);

    public abstract void loadMore();

}
