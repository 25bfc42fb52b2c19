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
 * Finds each bound view of MeCharlieFamilyFragment by id in the constructor and writes it into the
 * fragment's fields; unbind clears them and may run only once.
 */
public class MeCharlieFamilyFragment_ViewBinding implements Unbinder {
  private MeCharlieFamilyFragment target;

  @UiThread
  public MeCharlieFamilyFragment_ViewBinding(MeCharlieFamilyFragment target, View source) {
    this.target = target;

    target.ipLogoCharile = Utils.findRequiredViewAsType(source, R.id.ip_logo_charile, "field 'ipLogoCharile'", AnimationImageView.class);
    target.boofamilyView = Utils.findRequiredViewAsType(source, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCharlieFamilyFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping the views after unbind.
    target.ipLogoCharile = null;
    target.boofamilyView = null;
  }
}
