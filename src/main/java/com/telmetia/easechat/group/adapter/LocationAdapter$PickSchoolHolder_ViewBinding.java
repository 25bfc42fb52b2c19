/*
 * Generated ButterKnife binding that fills the three view fields of a PickSchoolHolder from its
 * row view by id, and clears them again on unbind. The constructor keeps the holder as the target;
 * the first unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.telmetia.easechat.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class LocationAdapter$PickSchoolHolder_ViewBinding implements Unbinder {
  private LocationAdapter.PickSchoolHolder target;

  @UiThread
  public LocationAdapter$PickSchoolHolder_ViewBinding(LocationAdapter.PickSchoolHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's helper throws if the id is absent from the row layout
    // or the view is not of the given class, and the quoted field name appears in that error.
    target.mTxtSchoolName = Utils.findRequiredViewAsType(source, R.id.txt_school_name, "field 'mTxtSchoolName'", TextView.class);
    target.image_icon_select = Utils.findRequiredViewAsType(source, R.id.image_icon_select, "field 'image_icon_select'", ImageView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.PickSchoolHolder target = this.target;
    // Dropping the target before clearing the fields is what makes a repeated unbind fail here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSchoolName = null;
    target.image_icon_select = null;
    target.text_address = null;
  }
}
