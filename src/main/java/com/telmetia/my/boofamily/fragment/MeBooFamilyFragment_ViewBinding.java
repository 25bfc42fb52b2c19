package com.telmetia.my.boofamily.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;

/**
 * Finds each of the four bound views of MeBooFamilyFragment by id in the constructor and assigns
 * it to the matching field; unbind clears them all and may be called only once.
 */
public class MeBooFamilyFragment_ViewBinding implements Unbinder {
  private MeBooFamilyFragment target;

  @UiThread
  public MeBooFamilyFragment_ViewBinding(MeBooFamilyFragment target, View source) {
    this.target = target;

    // Required lookups: a missing view or one of another type makes binding fail here, not later
    // on first use.
    target.boofamilyProgressbar = Utils.findRequiredViewAsType(source, R.id.boofamily_progressbar, "field 'boofamilyProgressbar'", ProgressBar.class);
    target.imageRefresh = Utils.findRequiredViewAsType(source, R.id.image_refresh, "field 'imageRefresh'", ImageView.class);
    target.ipLogoBoo = Utils.findRequiredViewAsType(source, R.id.ip_logo_boo, "field 'ipLogoBoo'", AnimationImageView.class);
    target.boofamilyView = Utils.findRequiredViewAsType(source, R.id.boofamily_view, "field 'boofamilyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBooFamilyFragment target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the views after unbind.
    target.boofamilyProgressbar = null;
    target.imageRefresh = null;
    target.ipLogoBoo = null;
    target.boofamilyView = null;
  }
}
