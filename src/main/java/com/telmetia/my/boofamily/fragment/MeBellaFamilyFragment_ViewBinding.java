/*
 * Looks up each bound view of MeBellaFamilyFragment by id in the constructor and writes it into
 * the fragment's fields; unbind clears them and may run only once.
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

public class MeBellaFamilyFragment_ViewBinding implements Unbinder {
  private MeBellaFamilyFragment target;

  @UiThread
  public MeBellaFamilyFragment_ViewBinding(MeBellaFamilyFragment target, View source) {
    this.target = target;

    target.ipLogoBella = Utils.findRequiredViewAsType(source, R.id.ip_logo_bella, "field 'ipLogoBella'", AnimationImageView.class);
    target.boofamilyView = Utils.findRequiredViewAsType(source, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBellaFamilyFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipLogoBella = null;
    // Nulling the fields stops the fragment from keeping the views after unbind.
    target.boofamilyView = null;
  }
}
