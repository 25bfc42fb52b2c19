/*
 * RecyclerView adapter that shows a list of PickedBean rows with a school name, an address and a
 * state icon, and forwards row taps to an optional listener. setData replaces the backing list and
 * redraws all rows. onBindViewHolder reads the bean at each position and wires a fresh click
 * handler that passes the row view, bean and position to the listener if one is set.
 * PickSchoolHolder gets its view fields through ButterKnife when it is constructed.
 */
package com.telmetia.easechat.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.friends.searchschool.pickschool.PickedBean;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list so the adapter can bind before setData runs; setData may still store
     * null, which getItemCount treats as zero rows.
     */
    private List<PickedBean> mLocationList = new ArrayList<>();
    private RecyclerViewItemListener<PickedBean> mRecyclerViewItemLitener;
    private LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound holder.
     */
    private PickSchoolHolder pickSchoolHolder;

    public LocationAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<PickedBean> schools) {
        this.mLocationList = schools;
        this.notifyDataSetChanged();
    }


    public List<PickedBean> getData() {
        return mLocationList;
    }

    public void setmRecyclerViewItemLitener(RecyclerViewItemListener<PickedBean> mRecyclerViewItemLitener) {
        this.mRecyclerViewItemLitener = mRecyclerViewItemLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no layout params come from the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_location_map, null);
        return new PickSchoolHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        pickSchoolHolder = (PickSchoolHolder) holder;

        final PickedBean mPickBean = mLocationList.get(position);
        pickSchoolHolder.mTxtSchoolName.setText(mPickBean.getSchoolName());
        pickSchoolHolder.text_address.setText(mPickBean.getAddress());
        // A new listener is attached on each bind; it captures the position and bean from that
        // bind, which is why they are final.
        pickSchoolHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerViewItemLitener != null) {
                    mRecyclerViewItemLitener.onClick(holder.itemView, mPickBean, position);
                }
            }
        });
        // The icon depends only on getIsAssress: a value of 0 gives nearby_location, and any other
        // value, such as 1 or -1, gives editlist_icon_choose2x.
        if (mLocationList.get(position).getIsAssress() == 0) {//选中修改图标
            pickSchoolHolder.image_icon_select.setImageResource(R.drawable.nearby_location);
        } else {
            pickSchoolHolder.image_icon_select.setImageResource(R.drawable.editlist_icon_choose2x);
        }

    }

    @Override
    public int getItemCount() {
        return mLocationList == null ? 0 : mLocationList.size();
    }

    /**
     * The type parameter is named PickedBean, so inside this interface that name is a type
     * variable; the adapter supplies the real PickedBean class as its argument.
     */
    public interface RecyclerViewItemListener<PickedBean> {
        void onClick(View view, PickedBean pickBean, int position);
    }

    static class PickSchoolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_school_name)
        TextView mTxtSchoolName;

        @BindView(R.id.image_icon_select)
        ImageView image_icon_select;
        @BindView(R.id.text_address)
        TextView text_address;

        public PickSchoolHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields below from itemView, so they are set before any
            // bind runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
