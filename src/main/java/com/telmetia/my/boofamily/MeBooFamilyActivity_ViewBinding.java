/*
 * Finds the activity's three views by id under a root view and assigns them to its fields. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls the fields
 * again.
 */
package com.telmetia.my.boofamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.easechat.group.widget.MyGrideView;

public class MeBooFamilyActivity_ViewBinding implements Unbinder {
  private MeBooFamilyActivity target;

  @UiThread
  public MeBooFamilyActivity_ViewBinding(MeBooFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeBooFamilyActivity_ViewBinding(MeBooFamilyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type, and names
    // the field in its message.
    target.meSettingBack = Utils.findRequiredViewAsType(source, R.id.me_setting_back, "field 'meSettingBack'", ZoomImageView.class);
    target.boofamilyGridView = Utils.findRequiredViewAsType(source, R.id.boofamily_gridView, "field 'boofamilyGridView'", MyGrideView.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBooFamilyActivity target = this.target;
    // Only one unbind is allowed: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meSettingBack = null;
    target.boofamilyGridView = null;
    target.vPager = null;
  }
}
