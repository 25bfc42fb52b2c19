/*
 * Shows one function card in a horizontal list that snaps a single item into place. onCreateView
 * binds the list, sets up its layout manager, adapter and click listener, then fills it with one
 * FuncModel. The paging methods from the base class do nothing here, and the current page is
 * always reported as 0.
 */
package com.telmetia.camera.sticker.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.camera.sticker.model.FuncModel;
import com.telmetia.camera.sticker.viewbinder.StickerTabItemViewBinder03;
import com.telmetia.chat.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the click listener for its own item binder, registered at the end of initView.
 */
public class StickerTabFragment03 extends BaseStickerTabFragment implements StickerTabItemViewBinder03.OnItemClickListener {
    private static final String TAG = "StickerTabFragment03";

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;

    private StickerTabItemViewBinder03 mStickerTabItemViewBinder03;
    private MultiTypeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Holds the adapter's items; fetchList replaces it with a new list.
     */
    private Items mItems;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound list field.
     */
    Unbinder unbinder;

    public static StickerTabFragment03 newInstance() {
        Bundle args = new Bundle();
        StickerTabFragment03 fragment = new StickerTabFragment03();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_sticker_tab_03, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // fetchList must follow initView, since it uses the adapter created there.
        fetchList();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // PagerSnapHelper settles the list on one whole item after each fling.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mAdapter = new MultiTypeAdapter();
        mStickerTabItemViewBinder03 = new StickerTabItemViewBinder03();
        // FuncModel is the only registered type, so the list can hold nothing else.
        mAdapter.register(FuncModel.class, mStickerTabItemViewBinder03);
        mRecyclerView.setAdapter(mAdapter);
        mStickerTabItemViewBinder03.setOnItemClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void fetchList() {
        // A fresh list with a single model replaces whatever the adapter held before.
        mItems = new Items();
        mItems.add(new FuncModel());
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentPage(int page, boolean isNeedCallback) {

    }

    @Override
    public int getCurrentPage() {
        // Only one card exists, so there is no other page to report.
        return 0;
    }

    @Override
    public void scrollToLastPage() {

    }

    @Override
    public void onSelected(boolean isClick) {}

    @Override
    public void onUnselected() {}

    @Override
    public void onItemClick(View view) {
        switch (view.getId()){
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this mRecyclerView is null until the view is created again.
        unbinder.unbind();
    }


}
