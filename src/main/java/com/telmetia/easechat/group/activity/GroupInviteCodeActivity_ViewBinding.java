/*
 * Binds GroupInviteCodeActivity's four view fields to views found by id under a root view, and
 * sets them back to null in unbind. No click listeners are attached here; the button's taps reach
 * the activity through onViewClick. After one unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.common.widget.ZoomImageView;
import com.telmetia.user.widget.LoadingButton;

public class GroupInviteCodeActivity_ViewBinding implements Unbinder {
  private GroupInviteCodeActivity target;

  @UiThread
  public GroupInviteCodeActivity_ViewBinding(GroupInviteCodeActivity target) {
    // The decor view root covers the layout set by setContentView, so this constructor must run
    // after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteCodeActivity_ViewBinding(GroupInviteCodeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ZoomImageView.class);
    target.editInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'editInviteCode'", EditText.class);
    target.LoadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'LoadingButton'", LoadingButton.class);
    target.textCodeError = Utils.findRequiredViewAsType(source, R.id.text_code_error, "field 'textCodeError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.editInviteCode = null;
    target.LoadingButton = null;
    target.textCodeError = null;
  }
}
