/*
 * Binds the sign-in screen's views by resource id to SignInActivity fields, and sets those fields
 * back to null when unbound. Each binding call names its field so that a failed lookup reports
 * which field failed.
 */
package com.telmetia.user.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.user.widget.LoadingButton;
import com.humrousz.sequence.AnimationImageView;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the activity window's decor view as the root, so each id is looked up anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error when the id is absent or the view is not of the given
    // class, so the layout must contain all eleven views.
    target.mForgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgotPasswordTextView'", BooTextView.class);
    target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameEditText'", BooEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mPasswordEditText'", BooEditText.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_error, "field 'mErrorTextView'", BooTextView.class);
    target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.age_hint, "field 'mAgeTextView'", BooTextView.class);
    target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'mLoadingButton'", LoadingButton.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mMainLayout'", LinearLayout.class);
    target.rel_login_sinin_first = Utils.findRequiredViewAsType(source, R.id.rel_login_sinin_first, "field 'rel_login_sinin_first'", RelativeLayout.class);
    target.image_welcome_icon_start = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon_start, "field 'image_welcome_icon_start'", AnimationImageView.class);
    target.llUserNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_name_layout, "field 'llUserNameLayout'", LinearLayout.class);
    target.llPasswordLayout = Utils.findRequiredViewAsType(source, R.id.ll_password_layout, "field 'llPasswordLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means the binding no longer holds the
    // activity.
    this.target = null;

    target.mForgotPasswordTextView = null;
    target.mUserNameEditText = null;
    target.mPasswordEditText = null;
    target.mErrorTextView = null;
    target.mAgeTextView = null;
    target.mLoadingButton = null;
    target.mMainLayout = null;
    target.rel_login_sinin_first = null;
    target.image_welcome_icon_start = null;
    target.llUserNameLayout = null;
    target.llPasswordLayout = null;
  }
}
