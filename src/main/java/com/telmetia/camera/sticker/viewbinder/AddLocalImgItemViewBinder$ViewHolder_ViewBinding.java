/*
 * Generated ButterKnife binding that finds the two divider views of an AddLocalImgItemViewBinder
 * holder in the inflated item and clears them again on unbind.
 */
package com.telmetia.camera.sticker.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AddLocalImgItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private AddLocalImgItemViewBinder.ViewHolder target;

  @UiThread
  public AddLocalImgItemViewBinder$ViewHolder_ViewBinding(AddLocalImgItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted field name
    // appears in that message.
    target.vLineRight = Utils.findRequiredView(source, R.id.v_line_right, "field 'vLineRight'");
    target.vLineLeft = Utils.findRequiredView(source, R.id.v_line_left, "field 'vLineLeft'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocalImgItemViewBinder.ViewHolder target = this.target;
    // A second unbind is refused; target is nulled first so the holder is released even while its
    // fields are being cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineRight = null;
    target.vLineLeft = null;
  }
}
