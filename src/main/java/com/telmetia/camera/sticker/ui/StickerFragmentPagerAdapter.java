/*
 * Holds the ordered list of tab fragments the pager shows, where list position i is both page i
 * and tab i. getItemPosition returns POSITION_NONE, so a data-set change makes the pager ask again
 * for every page's position. getItemId comes from the fragment's hashCode, so FragmentPagerAdapter
 * tags and finds each page by its fragment rather than its index.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    /**
     * Order here decides page and tab order; entries are added before the adapter is given to the
     * pager.
     */
    private List<BaseStickerTabFragment> mFragments = new ArrayList<>();

    public StickerFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object){
        //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED，
        // 表示数据没变化不用更新.notifyDataChange的时候重新调用getViewForPage
        return POSITION_NONE;
       }

    //重写这个方法，将position转换为id
    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    public void addFragment(BaseStickerTabFragment fragment) {
        mFragments.add(fragment);
    }

    /**
     * Shifts the fragment already at that position and all later ones up by one, as the edit-mode
     * inserts at 1 and 2 do.
     */
    public void addFragment(int position, BaseStickerTabFragment fragment) {
        mFragments.add(position, fragment);
    }

    /**
     * Returns -1 for a fragment not in the list.
     */
    public int indexOf(BaseStickerTabFragment fragment) {
        return mFragments.indexOf(fragment);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public BaseStickerTabFragment getFragment(int position) {
        return mFragments.get(position);
    }
}
