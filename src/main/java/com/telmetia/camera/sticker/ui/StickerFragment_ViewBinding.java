/*
 * Looks up the three views StickerFragment uses by id and assigns them to its fields, failing at
 * once if any is missing or of the wrong type. unbind clears those fields and drops the stored
 * target.
 */
package com.telmetia.camera.sticker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.SViewPager;
import com.telmetia.camera.sticker.widget.StickerBar;
import com.telmetia.chat.R;

public class StickerFragment_ViewBinding implements Unbinder {
  private StickerFragment target;

  @UiThread
  public StickerFragment_ViewBinding(StickerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", SViewPager.class);
    target.mStickerBar = Utils.findRequiredViewAsType(source, R.id.m_sticker_bar, "field 'mStickerBar'", StickerBar.class);
    target.rel_sticker = Utils.findRequiredViewAsType(source, R.id.rel_sticker, "field 'rel_sticker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mStickerBar = null;
    target.rel_sticker = null;
  }
}
