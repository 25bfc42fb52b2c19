/*
 * Binds StickerTabItemViewBinder04's ViewHolder to the sdv_img SimpleDraweeView and the
 * cpb_loading ContentLoadingProgressBar in the item layout. unbind releases both references.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerTabItemViewBinder04$ViewHolder_ViewBinding implements Unbinder {
  private StickerTabItemViewBinder04.ViewHolder target;

  @UiThread
  public StickerTabItemViewBinder04$ViewHolder_ViewBinding(StickerTabItemViewBinder04.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    // Both lookups are required, so a layout missing either id fails when the holder is created.
    target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'cpbLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabItemViewBinder04.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw the IllegalStateException above.
    this.target = null;

    target.sdvImg = null;
    target.cpbLoading = null;
  }
}
