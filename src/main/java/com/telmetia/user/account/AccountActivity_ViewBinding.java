/*
 * Binds an AccountActivity's view fields to views found by id under a root view, and routes clicks
 * on the show-password view to the activity's onClick. The constructor looks up each required
 * view, storing it on the activity, and keeps the clickable view so its listener can be detached
 * later. unbind reverses all of this and may run only once.
 */
package com.telmetia.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.user.widget.LoadingButton;

import mytypeface.BooEditText;
import mytypeface.BooTextView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Kept apart from target.mShowPassword so unbind can still remove the listener after the
   * activity's fields are nulled.
   */
  private View showPasswordView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
	   target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'mLoadingButton'", LoadingButton.class);
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUsernameEditText'", BooEditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mPasswordEditText'", BooEditText.class);
    target.mPasswordErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_password_error, "field 'mPasswordErrorTextView'", BooTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    // Lookup and type check are split so the raw View can also receive the click listener below.
    view = Utils.findRequiredView(source, R.id.show_password, "field 'mShowPassword' and method 'onClick'");
    target.mShowPassword = Utils.castView(view, R.id.show_password, "field 'mShowPassword'", ImageView.class);
    showPasswordView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a second unbind throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingButton = null;
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordErrorTextView = null;
    target.mRootView = null;
    target.mShowPassword = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds it.
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
  }
}
