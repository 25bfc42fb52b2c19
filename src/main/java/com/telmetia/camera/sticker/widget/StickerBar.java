/*
 * Keeps a row of StickerBarTab children and a ViewPager on the same index, giving the selected tab
 * a colored background and the rest white. Selection can start from a tab click, from the pager
 * selecting a page, or from selectTabBar. The click and page paths call onTabSelected for the new
 * tab, with clicked true or false, then onTabUnselected for the previous tab. mCurrentPosition
 * holds the selected index and is -1 before any selection. mChildCount is a cached child count
 * that bounds the index checks. Page changes reach the bar only after setupWithViewPager.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telmetia.app.util.AppUtil;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;

public class StickerBar extends LinearLayout implements ViewPager.OnPageChangeListener {


    private OnTabSelectedListener mOnTabSelectedListener;
    private ViewPager mViewPager;
    /**
     * -1 means no tab is selected yet; it is checked before the previous tab is looked up.
     */
    private int mCurrentPosition = -1;
    /**
     * Snapshot of getChildCount taken at setup and after each layout pass, so tabs added since the
     * last layout are not counted until the next pass.
     */
    private int mChildCount;

    public StickerBar(Context context) {
        super(context);
    }

    public StickerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupWithViewPager(ViewPager vp) {
        vp.addOnPageChangeListener(this);
        mChildCount = getChildCount();
        mViewPager = vp;
    }

    public void selectTabBar(int position) {
        // Ignored until a pager is attached, and for a position at or beyond the cached count;
        // negative positions are not checked.
        if (mViewPager != null && position < mChildCount) {
            mViewPager.setCurrentItem(position);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setBackgroundColor(Color.WHITE);
            }
            getChildAt(position).setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
            mCurrentPosition = position;
        }
    }

    public void addTab(final StickerBarTab tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which AppUtil.isFastDoubleClick(300) returns true is dropped entirely.
                if (AppUtil.isFastDoubleClick(300)) {
                    return;
                }
                // The index is read at click time rather than when the listener is made, so the
                // renumbering done by the indexed addTab is picked up.
                int pos = tabView.getTabPosition();
                if (mCurrentPosition != pos) {
                    // With no listener set, colors are left as they are, but the index and the
                    // pager still follow the click.
                    if (EmptyUtil.isNotEmpty(mOnTabSelectedListener)) {
                        for (int i = 0; i < getChildCount(); i++) {
                            getChildAt(i).setBackgroundColor(Color.WHITE);
                        }
                        tabView.setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
                        mOnTabSelectedListener.onTabSelected(tabView, true);

                        // The previous tab is fetched by its stored index, bounded by the cached
                        // count.
                        if (-1 != mCurrentPosition && mCurrentPosition < mChildCount) {
                            StickerBarTab tabLast = (StickerBarTab) getChildAt(mCurrentPosition);
                            tabLast.setBackgroundColor(Color.WHITE);
                            mOnTabSelectedListener.onTabUnselected(tabLast);
                        }
                    }
                    // Set before the pager moves, so the onPageSelected that follows sees the same
                    // index and skips the callbacks.
                    mCurrentPosition = pos;
                    if (EmptyUtil.isNotEmpty(mViewPager)) {
                        // false switches the page without a smooth scroll.
                        mViewPager.setCurrentItem(pos,false);
                    }
                }
            }

        });
        tabView.setTabPosition(getChildCount());
        addView(tabView);
    }

    /**
     * 这里自动负责添加onclick事件
     */
    public void addTab(final StickerBarTab tabView, int position) {
        // Same click handling as the one-argument addTab, but with a 600 ms fast-click window.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastDoubleClick(600)) {
                    return;
                }
                int pos = tabView.getTabPosition();
                if (mCurrentPosition != pos) {
                    if (EmptyUtil.isNotEmpty(mOnTabSelectedListener)) {
                        for (int i = 0; i < getChildCount(); i++) {
                            getChildAt(i).setBackgroundColor(Color.WHITE);
                        }
                        tabView.setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
                        mOnTabSelectedListener.onTabSelected(tabView, true);

                        if (-1 != mCurrentPosition && mCurrentPosition < mChildCount) {
                            StickerBarTab tabLast = (StickerBarTab) getChildAt(mCurrentPosition);
                            tabLast.setBackgroundColor(Color.WHITE);
                            mOnTabSelectedListener.onTabUnselected(tabLast);
                        }
                    }
                    mCurrentPosition = pos;
                    if (EmptyUtil.isNotEmpty(mViewPager)) {
                        mViewPager.setCurrentItem(pos,false);
                    }
                }
            }

        });
        // A temporary index; the loop below renumbers from the insert point. With tabs 0, 1, 2 and
        // an insert at 1, the new tab first gets 3, then the loop sets 1, 2 and 3 on it and on the
        // two tabs it pushed right.
        tabView.setTabPosition(getChildCount());
        addView(tabView, position);

        // 后面的都进行自加1处理
        for (int i = position; i < getChildCount(); i++) {
            StickerBarTab tab = (StickerBarTab) getChildAt(i);
            tab.setTabPosition(i);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshes the cached count used by the bounds checks.
        mChildCount = getChildCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips pages with no tab and the page already selected, such as the page a tab click has
        // just chosen.
        if (position < mChildCount && position != mCurrentPosition) {
            if (EmptyUtil.isNotEmpty(mOnTabSelectedListener)) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setBackgroundColor(Color.WHITE);
                }
                StickerBarTab tabSelected = (StickerBarTab) getChildAt(position);
                tabSelected.setBackgroundColor(AppUtil.getColor(R.color.sticker_tab_selected_bg));
                // clicked is false here, which separates pager-driven selection from a tab click.
                mOnTabSelectedListener.onTabSelected(tabSelected, false);

                if (-1 != mCurrentPosition && mCurrentPosition < mChildCount) {
                    StickerBarTab tabLast = (StickerBarTab) getChildAt(mCurrentPosition);
                    tabLast.setBackgroundColor(Color.WHITE);
                    mOnTabSelectedListener.onTabUnselected(tabLast);
                }
            }
            mCurrentPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public void updateTabIcon(String iconUrl, int position) {
        // Casts the child at position, so position must index an existing StickerBarTab. The
        // string goes to the tab's GIF-file loader.
        StickerBarTab tab = (StickerBarTab) getChildAt(position);
        tab.updateIconGif(iconUrl);
    }

    public void updateTabIcon(int resId, int position) {
        StickerBarTab tab = (StickerBarTab) getChildAt(position);
        tab.updateIconRes(resId);
    }



    public interface OnTabSelectedListener {

        void onTabSelected(StickerBarTab tabSelected, boolean clicked);

        void onTabUnselected(StickerBarTab tabUnselected);
    }
}
