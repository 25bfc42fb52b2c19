/*
 * Binds the recycler view, page indicator, empty view and loading view of BoomojiTabFragment to
 * their ids in the inflated layout, and clears all of them on unbind. The constructor fills each
 * field, and unbind clears them only once.
 */
package com.telmetia.camera.boomoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.SRecyclerView;
import com.telmetia.camera.sticker.widget.pagerindicator.RecyclerViewPagerIndicator;
import com.telmetia.chat.R;

public class BoomojiTabFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private BoomojiTabFragment target;

  @UiThread
  public BoomojiTabFragment_ViewBinding(BoomojiTabFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", SRecyclerView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.m_indicator, "field 'mIndicator'", RecyclerViewPagerIndicator.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.clEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'clEmptyView'", ConstraintLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTip = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'tvLoadingTip'", TextView.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoomojiTabFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared after the binding forgets its target, so any later access from the tab
    // fragment sees null.
    target.mRecyclerView = null;
    target.mIndicator = null;
    target.ivEmpty = null;
    target.tvEmptyTip = null;
    target.clEmptyView = null;
    target.ivLoading = null;
    target.tvLoadingTip = null;
    target.clLoading = null;
  }
}
