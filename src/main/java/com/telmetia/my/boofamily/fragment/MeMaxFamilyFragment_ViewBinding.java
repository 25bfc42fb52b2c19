package com.telmetia.my.boofamily.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;

/**
 * Finds each bound view of MeMaxFamilyFragment by id in the constructor and assigns it to the
 * fragment; unbind clears the fields and may run only once.
 */
public class MeMaxFamilyFragment_ViewBinding implements Unbinder {
  private MeMaxFamilyFragment target;

  @UiThread
  public MeMaxFamilyFragment_ViewBinding(MeMaxFamilyFragment target, View source) {
    this.target = target;

    target.ipLogoMax = Utils.findRequiredViewAsType(source, R.id.ip_logo_max, "field 'ipLogoMax'", AnimationImageView.class);
    target.boofamilyView = Utils.findRequiredViewAsType(source, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeMaxFamilyFragment target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after unbind.
    target.ipLogoMax = null;
    target.boofamilyView = null;
  }
}
