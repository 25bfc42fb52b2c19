/*
 * Holds an ordered list of sticker tab fragments that callers fill through addFragment, and serves
 * pages, count and ids straight from that list. Returning POSITION_NONE makes the pager treat
 * every page as changed on each data-set notification. Ids come from the fragment's hashCode, so
 * the fragment manager tags a fragment by its instance and not by its index.
 */
package com.telmetia.camera.boomoji;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telmetia.camera.sticker.ui.BaseStickerTabFragment;

import java.util.ArrayList;
import java.util.List;

public class BoomojiFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private List<BaseStickerTabFragment> mFragments = new ArrayList<>();

    public BoomojiFragmentPagerAdapter(FragmentManager fm) {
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return mFragments.get(position).hashCode();
    }

    public void addFragment(BaseStickerTabFragment fragment) {
        mFragments.add(fragment);
    }

    /**
     * Later fragments shift up one index; position must lie between 0 and the current size.
     */
    public void addFragment(int position, BaseStickerTabFragment fragment) {
        mFragments.add(position, fragment);
    }

    public int indexOf(BaseStickerTabFragment fragment) {
        return mFragments.indexOf(fragment);
    }

    public BaseStickerTabFragment getFragment(int position) {
        return mFragments.get(position);
    }
}
