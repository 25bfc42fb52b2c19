/*
 * Binds the back button, the school name field and the commit button of EnterSchoolActivity by
 * view id, and releases them in unbind.
 */
package com.telmetia.friends.searchschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.user.widget.LoadingButton;

public class EnterSchoolActivity_ViewBinding implements Unbinder {
  private EnterSchoolActivity target;

  @UiThread
  public EnterSchoolActivity_ViewBinding(EnterSchoolActivity target) {
    // With no root given, the views are searched under the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterSchoolActivity_ViewBinding(EnterSchoolActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup throw, naming the field.
    target.meSchoolBack = Utils.findRequiredViewAsType(source, R.id.me_school_back, "field 'meSchoolBack'", ZoomImageView.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_schoolName, "field 'etSchoolName'", EditText.class);
    target.tvSchoolCommit = Utils.findRequiredViewAsType(source, R.id.tv_school_commit, "field 'tvSchoolCommit'", LoadingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterSchoolActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meSchoolBack = null;
    target.etSchoolName = null;
    target.tvSchoolCommit = null;
  }
}
