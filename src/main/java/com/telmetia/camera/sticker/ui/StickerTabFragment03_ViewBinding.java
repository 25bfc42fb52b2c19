/*
 * Finds the fragment's list by id in the inflated layout, assigns it to mRecyclerView, and sets it
 * back to null on unbind.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class StickerTabFragment03_ViewBinding implements Unbinder {
  private StickerTabFragment03 target;

  @UiThread
  public StickerTabFragment03_ViewBinding(StickerTabFragment03 target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabFragment03 target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
