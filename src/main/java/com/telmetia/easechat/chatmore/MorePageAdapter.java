/*
 * Adds nothing to GamePagerAdapter: the constructor passes the prepared page views straight to it,
 * so the pages scroll and are kept exactly as in the games panel.
 */
package com.telmetia.easechat.chatmore;

import android.view.View;

import com.telmetia.easechat.game.GamePagerAdapter;

import java.util.List;

/**
 * Pages of the chat-more panel, each a ready-made grid of up to 8 actions; the same view pager as
 * the games panel's.
 */
public class MorePageAdapter extends GamePagerAdapter {

    public MorePageAdapter(List<? extends View> views) {
        super(views);
    }
}
