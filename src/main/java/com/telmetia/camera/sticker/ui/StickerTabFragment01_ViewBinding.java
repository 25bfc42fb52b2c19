/*
 * Binds the fragment's three view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. The fragment creates this through ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.DownloadManagerView;
import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;

public class StickerTabFragment01_ViewBinding implements Unbinder {
  private StickerTabFragment01 target;

  @UiThread
  public StickerTabFragment01_ViewBinding(StickerTabFragment01 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", SRecyclerView.class);
    target.dmvDownload = Utils.findRequiredViewAsType(source, R.id.dmv_download, "field 'dmvDownload'", DownloadManagerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mIndicator'", RecyclerViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabFragment01 target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.dmvDownload = null;
    target.mIndicator = null;
  }
}
