/*
 * Binds the four child views of a sticker store cell to the fields of a
 * StoreStickerItemViewBinder.ViewHolder by resource id, and unbind clears those fields and the
 * stored target again.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.sticker.widget.TouchableCheckBox;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StoreStickerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private StoreStickerItemViewBinder.ViewHolder target;

  @UiThread
  public StoreStickerItemViewBinder$ViewHolder_ViewBinding(StoreStickerItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from source, and the quoted field name appears in that error message.
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_img, "field 'sdvImg'", SimpleDraweeView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", TouchableCheckBox.class);
    // findRequiredView is used without a type, so vLineLeft stays a plain View.
    target.vLineLeft = Utils.findRequiredView(source, R.id.v_line_left, "field 'vLineLeft'");
    target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'cpbLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreStickerItemViewBinder.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImg = null;
    target.cbSelect = null;
    target.vLineLeft = null;
    target.cpbLoading = null;
  }
}
