/*
 * Fills UserActivity's @BindView fields from a root view and clears them again. The two-argument
 * constructor looks up each id under the root and casts it; Utils.findRequiredViewAsType fails
 * with the quoted field name if a view is missing or of another type. The one-argument form uses
 * the window's decor view. txtLifeBooName and mImageWelcomeLoginIcon are not set here;
 * UserActivity finds them itself.
 */
package com.telmetia.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    target.mSignInBooButton = Utils.findRequiredViewAsType(source, R.id.bt_sign_in, "field 'mSignInBooButton'", TextView.class);
    target.image_welcome_icon_title = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon_title, "field 'image_welcome_icon_title'", SimpleDraweeView.class);
    target.mSignUpBooButton = Utils.findRequiredViewAsType(source, R.id.bt_sign_up, "field 'mSignUpBooButton'", TextView.class);
    target.mPhoneAndUserNameSelectLayuout = Utils.findRequiredViewAsType(source, R.id.login_register_select_Layout_nophone, "field 'mPhoneAndUserNameSelectLayuout'", RelativeLayout.class);
    target.mSignInWithUserNameButton = Utils.findRequiredViewAsType(source, R.id.signin_with_username, "field 'mSignInWithUserNameButton'", TextView.class);
    target.mSignInWithPhoneButton = Utils.findRequiredViewAsType(source, R.id.signin_with_phone, "field 'mSignInWithPhoneButton'", TextView.class);
    target.txtLifeStyle = Utils.findRequiredViewAsType(source, R.id.txt_life_style, "field 'txtLifeStyle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so this binding holds no reference to the
    // activity afterwards.
    this.target = null;

    target.mSignInBooButton = null;
    target.image_welcome_icon_title = null;
    target.mSignUpBooButton = null;
    target.mPhoneAndUserNameSelectLayuout = null;
    target.mSignInWithUserNameButton = null;
    target.mSignInWithPhoneButton = null;
    target.txtLifeStyle = null;
  }
}
