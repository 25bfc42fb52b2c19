/*
 * Shows one tab of a sticker panel as a horizontally paged grid of 2 rows by 4 columns, with a dot
 * indicator under it. Stickers saved for the registered user are read from the ObjectBox store.
 * They are placed after a leading "add" cell and padded into whole pages before they reach the
 * MultiTypeAdapter. The list is drawn once from local data as soon as the activity exists, and
 * drawn again when StoreStickerDelegate completes or a RefreshStoreEvent arrives. Page positions
 * travel as item positions: page p maps to item p * 8, and the indicator, snap helper and outside
 * listeners are all given that item position.
 */
package com.telmetia.camera.sticker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.StoreStickerListActivity;
import com.telmetia.camera.sticker.event.RefreshStoreEvent;
import com.telmetia.camera.sticker.model.AddModel;
import com.telmetia.camera.sticker.model.EmptyModel;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.model.StoreModel_;
import com.telmetia.camera.sticker.tools.StickerGridPagerSnapHelper;
import com.telmetia.camera.sticker.tools.StickerHelper;
import com.telmetia.camera.sticker.tools.StickerPreviewHelper;
import com.telmetia.camera.sticker.tools.StoreStickerDelegate;
import com.telmetia.camera.sticker.viewbinder.AddItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.EmptyItemViewBinder;
import com.telmetia.camera.sticker.viewbinder.StickerTabItemViewBinder04;
import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.CircleNavigator;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.DisplayUtil;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.easechat.room.event.PageJumpEvent;

import io.objectbox.BoxStore;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerTabFragment04 extends BaseStickerTabFragment
        implements StickerPreviewHelper.OnItemChangeListener, RecyclerViewPagerIndicator.OnPageSelectedListener {

    private static final String TAG = "StickerTabFragment04";
    private static final String PARAM_INDEX = "index";
    /**
     * With a horizontal GridLayoutManager the span count sets the rows, so each page is
     * COLUMN_COUNT * ROW_COUNT = 8 cells.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int ROW_COUNT = 2;
    /**
     * This tab's place in the tab row, taken from the arguments; it stays 0 when none were set.
     */
    private int mIndex;
    /**
     * Filled in onCreateView and used as the userBooId filter for every store query, so it must be
     * set before fetchList runs.
     */
    private String booId;

    private GridLayoutManager mLayoutManager;
    private StickerGridPagerSnapHelper mSnapHelper;
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    private StickerTabItemViewBinder04 mStickerTabItemViewBinder04;
    private AddItemViewBinder mAddItemViewBinder;
    private StickerPreviewHelper mStickerPreviewHelper;
    private OnItemClickListener mOnItemClickListener;

    @BindView(R.id.m_recycler_view)
    SRecyclerView mRecyclerView;
    @BindView(R.id.m_indicator)
    RecyclerViewPagerIndicator mIndicator;
    private CircleNavigator mCircleNavigator;

    private OnPageSelectedListener mOnPageSelectedListener;

    /**
     * The first item position of the current page (page * 8), or the position last reported by the
     * indicator.
     */
    private int mCurrentPosition;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.cpb_loading)
    ContentLoadingProgressBar cpbLoading;
    Unbinder unbinder;

    /**
     * Assigned in onActivityCreated; showStoreModels and refreshData dereference it, so neither
     * may run before then.
     */
    private BoxStore mBoxStore;

    public static StickerTabFragment04 newInstance(int index) {
        Bundle args = new Bundle();
        StickerTabFragment04 fragment = new StickerTabFragment04();
        args.putInt(PARAM_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (EmptyUtil.isNotEmpty(bundle)) {
            mIndex = bundle.getInt(PARAM_INDEX);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_sticker_tab_04, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read here so booId is ready before onActivityCreated triggers the first query.
        booId = PreferenceManager.getInstance().getRegisterBooId();
        initView();
        initIndicator();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBoxStore = ((BooApplication) _mActivity.getApplication()).getBoxStore();
        // Runs after mBoxStore is assigned on the line above, because the query needs it.
        fetchList();
    }

    private void initView() {
        cpbLoading.hide();
        // ROW_COUNT is the span count here because the orientation is horizontal, so items fill
        // columns of 2 and pages scroll sideways.
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), ROW_COUNT);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSnapHelper = new StickerGridPagerSnapHelper();
        mSnapHelper.setRow(ROW_COUNT).setColumn(COLUMN_COUNT);
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter = new MultiTypeAdapter();
        // Each cell is a square one quarter of the screen wide, so four columns fill the width
        // exactly. For example, a 1080 px screen gives 270 px cells.
        final int itemSize = DisplayUtil.getScreenWidth() / COLUMN_COUNT;
        mStickerTabItemViewBinder04 = new StickerTabItemViewBinder04(itemSize);
        mAdapter.register(StoreModel.class, mStickerTabItemViewBinder04);

        mAddItemViewBinder = new AddItemViewBinder(itemSize);
        mAdapter.register(AddModel.class, mAddItemViewBinder);

        mAdapter.register(EmptyModel.class, new EmptyItemViewBinder(itemSize));

        mRecyclerView.setAdapter(mAdapter);
        mStickerPreviewHelper = new StickerPreviewHelper(_mActivity);
        mStickerPreviewHelper.attachToRecyclerView(mRecyclerView);
        mStickerPreviewHelper.setOnItemChangeListener(this);

        mAddItemViewBinder.setOnItemClickListener(new AddItemViewBinder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The PageJumpEvent is posted before the store list activity starts, so
                // subscribers hear about the jump first.
                EventBus.getDefault().post(new PageJumpEvent());
                Intent intent = new Intent(_mActivity, StoreStickerListActivity.class);
                _mActivity.startActivity(intent);
            }
        });

        mStickerTabItemViewBinder04.setOnItemClickListener(new StickerTabItemViewBinder04.OnItemClickListener() {
            @Override
            public void onItemClick(StoreModel item, int pisition) {
                // Only the StoreModel is passed on; the adapter position is dropped.
                if (EmptyUtil.isNotEmpty(mOnItemClickListener)) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    private void initIndicator() {
        mCircleNavigator = new CircleNavigator(_mActivity);
        mCircleNavigator.setFollowTouch(false);
        mCircleNavigator.setCircleColor(Color.parseColor("#1A262626"));
        mCircleNavigator.setIndicatorColor(Color.parseColor("#29CE85"));
        mCircleNavigator.setRadius(DisplayUtil.dpToPx(3.0F));
        // The indicator is given the column count and the snap helper so it can turn scroll
        // offsets into pages of whole columns.
        mIndicator.attchRecyclerView(mLayoutManager, mSnapHelper, COLUMN_COUNT);
        mIndicator.setNavigator(mCircleNavigator);
        mIndicator.setOnPageSelectedListener(this);
        mIndicator.showDebugTag("StoreTab");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * The callback is registered before the synchronous showStoreModels call. Cached rows appear
     * at once, and complete() rebuilds the grid when the delegate finishes. An error is only
     * logged and leaves the local list on screen.
     */
    private void fetchList() {
        StoreStickerDelegate.instance().addCallback(new StoreStickerDelegate.Callback() {
            @Override
            public void complete() {
                showStoreModels();
                LogUtil.d(TAG, "StoreStickerDelegate complete");
            }

            @Override
            public void error(String msg) {
                LogUtil.d(TAG, "StoreStickerDelegate error: " + msg);
            }
        });

        showStoreModels();
    }

    /**
     * Queries this user's stickers with the highest sort value first, rebuilds the padded item
     * list, sets one dot per 8 items, then restores the page.
     */
    private void showStoreModels() {

        List<StoreModel> list = mBoxStore.boxFor(StoreModel.class)
                .query()
                .equal(StoreModel_.userBooId, booId)
                .orderDesc(StoreModel_.sort)
                .build()
                .find();

        LogUtil.d(TAG, "showStoreModels list: " + list.size());

        mItems = transform(list);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();

        // Exact division relies on transform padding to whole pages. For example, 13 stickers plus
        // the add cell give 14 items, padded to 16, which makes 2 dots.
        mCircleNavigator.setCircleCount(mItems.size() / (ROW_COUNT * COLUMN_COUNT));
        mCircleNavigator.notifyDataSetChanged();

        int tabPosition = PreferenceManager.getInstance().getChatStickerTabPosition();
        int tabPagePosition = PreferenceManager.getInstance().getChatStickerTabPagePosition();
        LogUtil.d("PARAM_INDEX", "mIndex: " + mIndex + ", tabPosition: " + tabPosition + ", store");

        // If this tab lies right of the last used tab, it opens on its first page. If it lies
        // left, it opens on its last page. Only the tab that was last used restores its saved
        // page, which suits moving between neighbouring tabs.
        if (mIndex > tabPosition) {
            setCurrentPage(0, false);
        } else if (mIndex < tabPosition) {
            scrollToLastPage();
        } else {
            setCurrentPage(tabPagePosition, false);
        }
    }

    private Items transform(List<StoreModel> list) {
        Items items = new Items();
        // The add cell is always the first entry, so an empty or null query result still gives one
        // page.
        items.add(0, new AddModel());
        if (EmptyUtil.isNotEmpty(list)) {
            items.addAll(list);
        }
        // Fill up to whole pages and reorder the items for the paged grid
        Items items2 = StickerHelper.transformAndFillEmptyData(items, ROW_COUNT * COLUMN_COUNT);
        return StickerHelper.resort(items2);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids a second register call when onStart runs again for a fragment that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view fields. Any later access to mRecyclerView or the other views
        // through them would find null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter and indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshStoreEvent event) {

        // Same query as showStoreModels, but the current page is kept instead of restored from
        // preferences.
        List<StoreModel> list = mBoxStore.boxFor(StoreModel.class)
                .query()
                .equal(StoreModel_.userBooId, booId)
                .orderDesc(StoreModel_.sort)
                .build()
                .find();

        LogUtil.d(TAG, "refreshData list: " + list.size());

        mItems = transform(list);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();

        // Uses the adapter count, which after setItems equals mItems.size().
        mCircleNavigator.setCircleCount(mAdapter.getItemCount() / (ROW_COUNT * COLUMN_COUNT));
        mCircleNavigator.notifyDataSetChanged();
    }

    @Override
    public void onSelected(boolean isClick) {

    }

    @Override
    public void onUnselected() {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public void onItemTouch(View view, int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the item position reported by the indicator and passes it to the outside
        // listener, if one is set.
        mCurrentPosition = position;
        if (mOnPageSelectedListener != null) {
            mOnPageSelectedListener.onPageSelected(position);
        }
    }

    @Override
    public void setCurrentPage(int page, boolean isNeedCallback) {
        // Converts the page to its first item position. For example, page 2 becomes 2 * 4 * 2 =
        // 16.
        mCurrentPosition = page * COLUMN_COUNT * ROW_COUNT;
        // Before the views exist, or while the adapter is empty, only mCurrentPosition is recorded
        // and the indicator is not moved.
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mIndicator.setCurrentPage(page * COLUMN_COUNT * ROW_COUNT, isNeedCallback);
        }
    }

    @Override
    public int getCurrentPage() {
        // Returns 0 while the indicator is not bound.
        return null == mIndicator ? 0 : mIndicator.getCurrentPage();
    }

    @Override
    public void scrollToLastPage() {
        if (mIndicator != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            // The last item always lies on the last page. For example, 16 items give position 15,
            // which is on page 1.
            mCurrentPosition = mAdapter.getItemCount() - 1;
            mIndicator.setCurrentPage(mCurrentPosition, false);
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(StoreModel item);
    }
}
