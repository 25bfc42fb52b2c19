/*
 * A RelativeLayout header that lists group categories in a four-column grid. init must be called
 * after the layout is inflated, because it looks up its child recyclerview, fills the adapter with
 * the given categories, and opens a category's group list when a cell is tapped. Each cell loads
 * the category icon with Glide, showing a placeholder until it arrives, and shows the category
 * name.
 */
package com.telmetia.easechat.publicgroup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class PublicGroupHeaderView extends RelativeLayout{

    EasyRecyclerView recyclerView;
    PublicGroupsAdapter adapter;

    public PublicGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call creates a new adapter and replaces the old one, so calling init twice shows only
     * the second list rather than both merged.
     */
    public void init(List<PublicGroupClassify> groupClassifies){
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerview);
        // The 4 is the column count, so eight categories fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PublicGroupsAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.addAll(groupClassifies);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position maps back to its PublicGroupClassify, and that item's id
                // picks which group list opens.
                PageJumpUtil.jumpPublicGroupListActivity(getContext(),adapter.getItem(position).getId());
            }
        });

    }

    public class  PublicGroupsAdapter  extends RecyclerArrayAdapter<PublicGroupClassify> {
        private String TAG = PublicGroupsAdapter.class.getSimpleName();


        public PublicGroupsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // All cells share view type 0, so every position gets an ItemViewHolder.
            return 0;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }
        @Override
        public PublicGroupClassify getItem(int position) {
            return super.getItem(position);
        }
        public  class ItemViewHolder extends BaseViewHolder<PublicGroupClassify> {
            @BindView(R.id.iv_category)
            ImageView iv_category;
            @BindView(R.id.tv_category_name)
            TextView tv_category_name;

            private String TAG = ItemViewHolder.class.getSimpleName();

            public ItemViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_layout_pubgroup_header);
                // super inflates item_layout_pubgroup_header into itemView first, which is why
                // binding can only happen after it.
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void setData(PublicGroupClassify data) {
                super.setData(data);
                // noAnimation shows the icon without a fade, and corners_bg fills the cell while
                // the image loads.
                RequestOptions options =
                        RequestOptions.noAnimation()
                                .placeholder(R.drawable.corners_bg);
                Glide.with(getContext()).load(data.getIcon()).apply(options).into(iv_category);
                tv_category_name.setText(data.getName());
            }
        }

    }
}
