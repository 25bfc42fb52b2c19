/*
 * Contract for a page-indicator view: its host forwards page selection, scroll-state changes, data
 * refreshes, and attach and detach events to it.
 */
package com.telmetia.camera.sticker.widget.pagerindicator;

public interface IPagerNavigator {
    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    void notifyDataSetChanged();

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
