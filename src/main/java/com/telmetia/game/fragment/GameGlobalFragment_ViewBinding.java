/*
 * Does the same for GameGlobalFragment, binding only its list: the constructor assigns
 * easyrecyclerview from the layout, and unbind nulls it and may run just once.
 */
package com.telmetia.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class GameGlobalFragment_ViewBinding implements Unbinder {
  private GameGlobalFragment target;

  @UiThread
  public GameGlobalFragment_ViewBinding(GameGlobalFragment target, View source) {
    this.target = target;

    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGlobalFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyrecyclerview = null;
  }
}
