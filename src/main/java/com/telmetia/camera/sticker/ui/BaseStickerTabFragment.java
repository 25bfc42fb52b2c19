/*
 * Defines the contract each sticker tab page meets so the host sticker screen can select or
 * unselect it, read its inner page index, and jump it to its first or last inner page.
 */
package com.telmetia.camera.sticker.ui;

import com.telmetia.app.base.BaseFragmentV4;

public abstract class BaseStickerTabFragment extends BaseFragmentV4 {

    /**
     * 滑置位
     * @param position
     * @param smoothScroll
     */
    public abstract void setCurrentPage(int position, boolean smoothScroll);

    /**
     * 滑置最后
     */
    public abstract void scrollToLastPage();

    /**
     * 页面选中时
     */
    public abstract void onSelected(boolean isClick);

    /**
     * 页面取消选中时
     */
    public abstract void onUnselected();

    public abstract int getCurrentPage();

}
