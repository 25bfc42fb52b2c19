/*
 * Tracks which page of a paged, grid-style RecyclerView is showing and forwards page changes to an
 * IPagerNavigator view and an OnPageSelectedListener. attchRecyclerView must run first: it stores
 * the layout manager, derives how many items make one page and registers a snap callback, which
 * divides each snap target position into a page number. setCurrentPage scrolls in code and can
 * keep the listener silent for that one dispatch. Every path ends in dispatchOnPageSelected, which
 * ignores repeats of the current page and records each new one.
 */
package com.telmetia.camera.sticker.widget.pagerindicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.tools.StickerGridPagerSnapHelper;

public class RecyclerViewPagerIndicator extends FrameLayout {

    private static final String TAG = "RecyclerViewPagerIndicator";
    private IPagerNavigator mIPagerNavigator;

    private RecyclerView.LayoutManager mLayoutManager;

    private StickerGridPagerSnapHelper mPagerSnapHelper;
    private OnPageSelectedListener mOnPageSelectedListener;

    private int mItemCount = 1;
    private int mCurrentPage = 0;

    // 避免手动响应滑动退档，而重复调用选中退档事件
    private boolean isNeedCallback = true;

    private String debugModelName;

    public RecyclerViewPagerIndicator(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewPagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPagerIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this before setCurrentPage, which does nothing while the layout manager is null. The
     * layout manager is assigned first because calculateItemCount reads it.
     */
    public void attchRecyclerView(RecyclerView.LayoutManager layoutManager, StickerGridPagerSnapHelper pagerSnapHelper, int spancount){
        mLayoutManager = layoutManager;
        mPagerSnapHelper = pagerSnapHelper;
        mPagerSnapHelper.setSnapBlockCallback(mSnapHelperCallback);
        // Items per page, forced to at least 1 so the page divisions never divide by zero.
        // Example: a GridLayoutManager with span count 2 and a spancount of 4 gives 8.
        mItemCount = calculateItemCount(spancount) == 0 ? 1 : calculateItemCount(spancount);
    }

    private StickerGridPagerSnapHelper.SnapHelperCallback mSnapHelperCallback = new StickerGridPagerSnapHelper.SnapHelperCallback() {
        @Override
        public void onBlockSnap(int snapTarget) {
            int itemnumber = snapTarget;
            // Integer division maps a snapped item position to its page: with 8 items per page,
            // target 17 gives page 2.
            int page = itemnumber/mItemCount;
            dispatchOnPageSelected(page);
        }

        @Override
        public void onBlockSnapped(int snappedPosition) {
        }
    };


    public void setNavigator(IPagerNavigator pagerNavigator) {
        // Setting the same navigator again does nothing, so it is not detached and added a second
        // time.
        if (mIPagerNavigator == pagerNavigator) {
            return;
        }
        if (mIPagerNavigator != null) {
            mIPagerNavigator.onDetachFromMagicIndicator();
        }
        mIPagerNavigator = pagerNavigator;
        removeAllViews();
        // Only a navigator that is a View is added and attached; any other navigator is stored and
        // still gets page callbacks.
        if (mIPagerNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView((View) mIPagerNavigator, lp);
            mIPagerNavigator.onAttachToMagicIndicator();
            // Has no effect when the current page is already 0, because dispatchOnPageSelected
            // skips unchanged pages.
            dispatchOnPageSelected(0);
        }
    }

    /**
     * The argument is used as an item position: it is scrolled to directly and divided by the
     * items-per-page count to find the page. Passing need as false keeps the listener silent for
     * this one dispatch only.
     */
    public void setCurrentPage(int parentPage, boolean need) {
        if (mLayoutManager != null) {
            // 针对手动响应事件
            isNeedCallback = need;
            mLayoutManager.scrollToPosition(parentPage);
            dispatchOnPageSelected(parentPage/mItemCount);
        }
    }

    public int getCurrentPage(){
        return mCurrentPage;
    }

    private void dispatchOnPageSelected(int page) {
        LogUtil.d("onTabPagePosition", "dispatchOnPageSelected, position: " + page + ", isNeedCallback: " + isNeedCallback + "， debugModelName： " + debugModelName);
        // Selecting the current page again notifies nobody, so a snap that stays inside one page
        // is silent.
        if(page != mCurrentPage){
            if (null != mOnPageSelectedListener && isNeedCallback) {
                mOnPageSelectedListener.onPageSelected(page);
            }
            if (mIPagerNavigator != null) {
                mIPagerNavigator.onPageSelected(page);
            }
            mCurrentPage = page;
        }
        // The suppression flag is cleared after every dispatch, whether or not the page changed.
        if (!isNeedCallback) {
            isNeedCallback = true;
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        if (mIPagerNavigator != null) {
            mIPagerNavigator.onPageScrollStateChanged(state);
        }

    }

    /**
     * Multiplies the grid's span count (1 for any layout manager that is not a GridLayoutManager)
     * by the given count.
     */
    private int calculateItemCount(int spanCount) {
        int spanRows = 1;
        if(mLayoutManager instanceof GridLayoutManager){
            spanRows = ((GridLayoutManager) mLayoutManager).getSpanCount();
        }
        return  spanRows*spanCount;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        mOnPageSelectedListener = onPageSelectedListener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public void showDebugTag(String tag) {
        debugModelName = tag;
    }
}
