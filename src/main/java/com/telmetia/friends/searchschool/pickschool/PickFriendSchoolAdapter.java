/*
 * Lists PickedBean schools in a RecyclerView with the school name and address visible and the
 * distance view hidden. setData swaps in a whole new list and refreshes every row. An optional
 * item listener receives the tapped row view and the bean bound to it. Row holders bind their text
 * views once at creation, and onBindViewHolder fills them from the list by position.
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

public class PickFriendSchoolAdapter extends RecyclerView.Adapter {
    private RecyclerViewItemListener<PickedBean> mRecyclerViewItemLitener;
    /**
     * Starts empty; setData keeps the caller's list itself, so changes made to it later appear
     * only after another refresh.
     */
    private List<PickedBean> mPickSchoolList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public PickFriendSchoolAdapter(Context context) {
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

        // Throws if position is outside the current list, so the list must not shrink without a
        // refresh.
        final PickedBean mPickBean = mPickSchoolList.get(position);
        ViewHolder.mTxtSchoolName.setText(mPickBean.getSchoolName());
        ViewHolder.mTxtSchoolDistance.setText(mPickBean.getDistance()+mContext.getResources().getString(R.string.s_unit_meter));
        ViewHolder.text_address.setText(mPickBean.getAddress());

        // The distance text is still set above but hidden on every bind. A recycled row therefore
        // never shows a distance.
        ViewHolder.mTxtSchoolDistance.setVisibility(View.GONE);
        // Replaced on each bind so the click reports the bean for this position. The listener
        // field is read when the click happens, and no call is made while it is null.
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
        // A null list gives zero rows, which keeps onBindViewHolder from indexing into it.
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
