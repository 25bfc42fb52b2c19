/*
 * Hands a ViewPager ready-made views by position. The views themselves serve as the page keys, so
 * the pager matches pages to views by identity.
 */
package com.telmetia.user.booguide.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views; a page is added to the pager when it comes into
 * reach and removed when it leaves.
 */
public class MyPagerAdapter extends PagerAdapter {

    private final List<View> mListViews;

    public MyPagerAdapter(List<View> listViews) {
        this.mListViews = listViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mListViews == null ? 0 : mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A view can have only one parent, so it is detached first; otherwise addView throws if
        // the view is still attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view object, so an identity check is enough.
        return view == object;
    }
}
