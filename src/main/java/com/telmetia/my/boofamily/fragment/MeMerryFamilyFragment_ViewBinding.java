/*
 * Binds the two views MeMerryFamilyFragment uses from an inflated layout and later releases them.
 * The constructor looks each view up by id and casts it, failing if the id is absent or of another
 * type, and unbind nulls those fields again.
 */
package com.telmetia.my.boofamily.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;

public class MeMerryFamilyFragment_ViewBinding implements Unbinder {
  private MeMerryFamilyFragment target;

  @UiThread
  public MeMerryFamilyFragment_ViewBinding(MeMerryFamilyFragment target, View source) {
    this.target = target;

    target.ipLogoMerry = Utils.findRequiredViewAsType(source, R.id.ip_logo_merry, "field 'ipLogoMerry'", AnimationImageView.class);
    target.boofamilyView = Utils.findRequiredViewAsType(source, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeMerryFamilyFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released once per
    // binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipLogoMerry = null;
    target.boofamilyView = null;
  }
}
