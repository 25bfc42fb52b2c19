/*
 * Adds each fragment of the given list, in list order, through the inherited addFragment, so the
 * pages follow the list's order.
 */
package com.telmetia.easechat.room.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.telmetia.friends.friendstool.MyFragmentPagerAdapter;

import java.util.List;

/**
 * The chat room's bottom panels (games, voice note, stickers, more), one fragment per page in
 * BottomPageType order; the same fragment pager as the friends tool tabs.
 */
public class BottomFragmentPageAdapter extends MyFragmentPagerAdapter {

    public BottomFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // An empty list adds nothing, which leaves the pager with no pages.
        for (Fragment fragment : fragments) {
            addFragment(fragment);
        }
    }
}
