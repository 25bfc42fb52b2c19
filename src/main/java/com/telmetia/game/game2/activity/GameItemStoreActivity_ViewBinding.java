/*
 * Binds the item store activity's back button, title, title bar and item list from either the
 * window's decor view or a given root, and nulls them in unbind(). A second unbind() throws.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class GameItemStoreActivity_ViewBinding implements Unbinder {
  private GameItemStoreActivity target;

  @UiThread
  public GameItemStoreActivity_ViewBinding(GameItemStoreActivity target) {
    // With no root given, the lookup runs over the whole activity window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameItemStoreActivity_ViewBinding(GameItemStoreActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTritle = Utils.findRequiredViewAsType(source, R.id.tv_tritle, "field 'tvTritle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // The list is found under the rv_task id and stored in easyRecyclerView, which
    // GameItemStoreActivity uses as its grid.
    target.easyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'easyRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameItemStoreActivity target = this.target;
    // A null target means the bindings were already cleared, so the repeated call is rejected
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTritle = null;
    target.flTitle = null;
    target.easyRecyclerView = null;
  }
}
