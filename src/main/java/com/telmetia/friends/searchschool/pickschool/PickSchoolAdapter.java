/*
 * Shows PickedBean schools in a RecyclerView, with the name, the distance plus a metre unit
 * string, and the address on each row. setData replaces the list and refreshes all rows. An
 * optional item listener gets the tapped row view and its bean. Each row holder binds its text
 * views once, and onBindViewHolder fills them by position.
 */
package com.telmetia.friends.searchschool.pickschool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.RecyclerViewItemListener;

import java.util.ArrayList;
import java.util.List;

public class PickSchoolAdapter extends RecyclerView.Adapter {
    private RecyclerViewItemListener<PickedBean> mRecyclerViewItemLitener;
    /**
     * Begins empty; setData keeps a reference to the given list, so edits to it appear only after
     * another refresh.
     */
    private List<PickedBean> mPickSchoolList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public PickSchoolAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<PickedBean> contactInfoList) {
        mPickSchoolList = contactInfoList;
        notifyDataSetChanged();
    }
    public List<PickedBean> getData() {
            return mPickSchoolList;
    }
    public void setmRecyclerViewItemLitener(RecyclerViewItemListener<PickedBean> recyclerViewItemLitener) {
        mRecyclerViewItemLitener = recyclerViewItemLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friend_school, null);
        return new PickSchoolHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PickSchoolHolder ViewHolder = (PickSchoolHolder) holder;

        final PickedBean mPickBean = mPickSchoolList.get(position);
        ViewHolder.mTxtSchoolName.setText(mPickBean.getSchoolName());
        // Example: a distance of 120 is shown as 120 immediately followed by the s_unit_meter
        // string.
        ViewHolder.mTxtSchoolDistance.setText(mPickBean.getDistance()+mContext.getResources().getString(R.string.s_unit_meter));
        ViewHolder.text_address.setText(mPickBean.getAddress());
        // Set again on each bind so a recycled row reports its current bean. The listener field is
        // checked at click time, so clicks before a listener is set do nothing.
        ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerViewItemLitener!=null){
                    mRecyclerViewItemLitener.onClick(holder.itemView,mPickBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind reaches into it.
        return mPickSchoolList == null ? 0 : mPickSchoolList.size();
    }

    static class PickSchoolHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_school_name)
        TextView mTxtSchoolName;// 学校名字
        @BindView(R.id.txt_school_distance)
        TextView mTxtSchoolDistance;// 学校距离
        @BindView(R.id.text_address)
        TextView text_address;// 地址
        public PickSchoolHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
