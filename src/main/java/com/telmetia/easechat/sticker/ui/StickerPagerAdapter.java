/*
 * Adds nothing to GamePagerAdapter: the list of page views passed in goes straight to it, and it
 * does all the paging.
 */
package com.telmetia.easechat.sticker.ui;

import android.view.View;

import com.telmetia.easechat.game.GamePagerAdapter;

import java.util.List;

/**
 * Pages of the saved stickers panel, each a ready-made grid of stickers; the same view pager as
 * the games panel's.
 */
public class StickerPagerAdapter extends GamePagerAdapter {

    public StickerPagerAdapter(List<? extends View> views) {
        super(views);
    }
}
