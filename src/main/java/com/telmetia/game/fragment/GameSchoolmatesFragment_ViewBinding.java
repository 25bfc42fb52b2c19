/*
 * Binds the schoolmates fragment's single list view into its easyrecyclerview field, and releases
 * it on unbind. A second unbind() throws because target is already null.
 */
package com.telmetia.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class GameSchoolmatesFragment_ViewBinding implements Unbinder {
  private GameSchoolmatesFragment target;

  @UiThread
  public GameSchoolmatesFragment_ViewBinding(GameSchoolmatesFragment target, View source) {
    this.target = target;

    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSchoolmatesFragment target = this.target;
    // A null target means this binding was already unbound once, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyrecyclerview = null;
  }
}
