/*
 * Binds the views of ProfileInfoEditActivity's layout into its fields and clears them again. The
 * two-argument constructor looks up each id under source and stores the cast view on the activity.
 * unbind nulls those fields once and rejects any second call.
 */
package com.telmetia.my.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;

import mytypeface.BooTextView;

public class ProfileInfoEditActivity_ViewBinding implements Unbinder {
  private ProfileInfoEditActivity target;

  @UiThread
  public ProfileInfoEditActivity_ViewBinding(ProfileInfoEditActivity target) {
    // With only the activity given, lookups start at its window's decor view, so the content view
    // must be set before this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileInfoEditActivity_ViewBinding(ProfileInfoEditActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ZoomImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BooTextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", ZoomImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    target.eta_profile = Utils.findRequiredViewAsType(source, R.id.eta_profile, "field 'eta_profile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInfoEditActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.saveBtn = null;
    target.titleView = null;
    target.fragmentContainer = null;
    target.eta_profile = null;
  }
}
