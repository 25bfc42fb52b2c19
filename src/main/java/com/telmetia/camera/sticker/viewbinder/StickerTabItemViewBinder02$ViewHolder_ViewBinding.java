/*
 * Binds the ViewHolder of StickerTabItemViewBinder02 to its item layout. The constructor looks up
 * sdv_img in the source view and stores it on the holder as a DecorationView, and unbind releases
 * that reference.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.DecorationView;
import com.telmetia.chat.R;

public class StickerTabItemViewBinder02$ViewHolder_ViewBinding implements Unbinder {
  private StickerTabItemViewBinder02.ViewHolder target;

  @UiThread
  public StickerTabItemViewBinder02$ViewHolder_ViewBinding(StickerTabItemViewBinder02.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so creating the holder throws if the layout lacks sdv_img or if that
    // view is not a DecorationView.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", DecorationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerTabItemViewBinder02.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImg = null;
  }
}
