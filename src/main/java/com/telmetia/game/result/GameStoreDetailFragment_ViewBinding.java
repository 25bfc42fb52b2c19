/*
 * Wires a GameStoreDetailFragment to its layout with Butterknife. The constructor looks up each
 * view by id, stores it in the fragment's fields and attaches a click listener to five of them;
 * unbind() clears those fields and listeners. The five clickable views are also kept here, because
 * unbind() must reach them again to remove the listeners, and tv_commit has no fragment field at
 * all. The constructor must run once on the UI thread with the inflated root, and unbind() at most
 * once after it.
 */
package com.telmetia.game.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the views of a GameStoreDetailFragment and sends the clicks of close, minus, commit, add
 * and the outer layout to onViewClicked; unbind() reverses every assignment made here.
 */
public class GameStoreDetailFragment_ViewBinding implements Unbinder {
  private GameStoreDetailFragment target;
  /**
   * Kept only so unbind() can remove the listener; the fragment's own field is cleared separately.
   */
  private View ivCloseView;
  private View ivMinusView;
  private View tvCommitView;
  private View ivAddView;
  private View clLayoutView;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, and
   * names the field in the message, so a layout change fails here instead of later.
   */
  @UiThread
  public GameStoreDetailFragment_ViewBinding(final GameStoreDetailFragment target, View source) {
    this.target = target;

    View view;
    target.ivSunning = Utils.findRequiredViewAsType(source, R.id.iv_sunning, "field 'ivSunning'", ImageView.class);
    // The description names both the field and onViewClicked, so an error message says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Butterknife's debouncing listener ignores further clicks on any debounced view until its
    // reset is posted back on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view along, so onViewClicked must tell them apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_store_info, "field 'tvStoreInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_layout, "field 'clLayout' and method 'onViewClicked'");
    target.clLayout = Utils.castView(view, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
    clLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onViewClicked'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    ivMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreSize = Utils.findRequiredViewAsType(source, R.id.tv_store_size, "field 'tvStoreSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.purchase = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'purchase'", TextView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    // tv_commit is looked up only for its click. The fragment has no field for it, so unbind()
    // clears its listener but no field.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameStoreDetailFragment target = this.target;
    // A second unbind() throws instead of passing silently, because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are reset; the fragment must not use these views
    // after unbind().
    target.ivSunning = null;
    target.ivClose = null;
    target.ivStoreIcon = null;
    target.tvTitle = null;
    target.tvStoreInfo = null;
    target.clLayout = null;
    target.ivMinus = null;
    target.tvStoreSize = null;
    target.ivAdd = null;
    target.purchase = null;
    target.tvTotlePrice = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivMinusView.setOnClickListener(null);
    ivMinusView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    clLayoutView.setOnClickListener(null);
    clLayoutView = null;
  }
}
