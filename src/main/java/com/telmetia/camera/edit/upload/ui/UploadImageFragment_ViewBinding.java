/*
 * Binds three views of an UploadImageFragment to its fields and clears them again. The constructor
 * looks up each id in the source view and casts it. The fields must be filled before the fragment
 * uses them. unbind clears its own target reference before nulling those same fields.
 */
package com.telmetia.camera.edit.upload.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.camera.edit.upload.ImageTouchView;
import com.telmetia.chat.R;

public class UploadImageFragment_ViewBinding implements Unbinder {
  private UploadImageFragment target;

  @UiThread
  public UploadImageFragment_ViewBinding(UploadImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another type.
    target.edit_image = Utils.findRequiredViewAsType(source, R.id.edit_image, "field 'edit_image'", ImageTouchView.class);
    target.imagelayout = Utils.findRequiredViewAsType(source, R.id.imagelayout, "field 'imagelayout'", LinearLayout.class);
    target.videonext = Utils.findRequiredViewAsType(source, R.id.videonext, "field 'videonext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_image = null;
    target.imagelayout = null;
    target.videonext = null;
  }
}
