/*
 * Binds and clears the views of StickerTabFragment04 by id. The constructor sets the five fields
 * on the fragment, and unbind nulls them again so the fragment holds no views after its own are
 * destroyed; unbind may be called only once per binding.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;

/**
 * Binds the five required views by id; a missing or wrongly typed view throws while binding.
 */
public class StickerTabFragment04_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null once unbind has run, which marks the binding as spent.
   */
  private StickerTabFragment04 target;

  @UiThread
  public StickerTabFragment04_ViewBinding(StickerTabFragment04 target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or wrongly typed view is reported against the
    // field it belongs to.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", SRecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mIndicator'", RecyclerViewPagerIndicator.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'cpbLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabFragment04 target = this.target;
    // A second unbind throws instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is spent even if a later step
    // fails.
    this.target = null;

    target.mRecyclerView = null;
    target.mIndicator = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.cpbLoading = null;
  }
}
