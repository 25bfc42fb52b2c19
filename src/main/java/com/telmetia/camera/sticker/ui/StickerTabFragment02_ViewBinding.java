/*
 * Looks up the fragment's three view fields by id in the inflated layout and assigns them, then
 * sets them back to null when unbound.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.DownloadManagerView;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;

public class StickerTabFragment02_ViewBinding implements Unbinder {
  private StickerTabFragment02 target;

  @UiThread
  public StickerTabFragment02_ViewBinding(StickerTabFragment02 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.dmvDownload = Utils.findRequiredViewAsType(source, R.id.dmv_download, "field 'dmvDownload'", DownloadManagerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mIndicator'", RecyclerViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabFragment02 target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.dmvDownload = null;
    target.mIndicator = null;
  }
}
