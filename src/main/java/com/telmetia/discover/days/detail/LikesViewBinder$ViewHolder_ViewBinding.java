/*
 * Finds the grid RecyclerView in the likes row by its id and stores it in the holder, failing if
 * it is missing. unbind nulls both that field and the stored target.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class LikesViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private LikesViewBinder.ViewHolder target;

  @UiThread
  public LikesViewBinder$ViewHolder_ViewBinding(LikesViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.likes_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesViewBinder.ViewHolder target = this.target;
    // Because target is cleared first, any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
