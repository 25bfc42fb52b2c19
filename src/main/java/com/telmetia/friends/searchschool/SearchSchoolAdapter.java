/*
 * Shows a list of PickedBean schools in a RecyclerView, one row each with the school name, its
 * distance followed by a metre unit string, and its address. The caller replaces the whole list
 * through setData, which triggers a full refresh. The caller may also register an item listener,
 * which receives the tapped row view and its bean. Each row holder binds its text views once when
 * it is created, and onBindViewHolder fills them from the list by position.
 */
package com.telmetia.friends.searchschool;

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
import com.telmetia.friends.searchschool.pickschool.PickedBean;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolAdapter extends RecyclerView.Adapter {
    private RecyclerViewItemListener<PickedBean> mRecyclerViewItemLitener;
    /**
     * Starts empty; setData keeps a reference to the caller's list rather than a copy, so later
     * edits to that list appear only after another refresh.
     */
    private List<PickedBean> mPickSchoolList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    public SearchSchoolAdapter(Context context) {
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
        // Example: a distance of 350 is shown as 350 followed directly by the s_unit_meter string,
        // with nothing added between them.
        ViewHolder.mTxtSchoolDistance.setText(mPickBean.getDistance()+mContext.getResources().getString(R.string.s_unit_meter));
        ViewHolder.text_address.setText(mPickBean.getAddress());

        // A new listener is attached on every bind, so a recycled row always reports the bean it
        // was bound to last. The listener field is read at click time, so a listener set after
        // binding still gets clicks, and nothing fires while it is null.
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
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return mPickSchoolList == null ? 0 : mPickSchoolList.size();
    }

    /**
     * Holds the row's three text views, bound once when the row view is created and reused across
     * binds.
     */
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
