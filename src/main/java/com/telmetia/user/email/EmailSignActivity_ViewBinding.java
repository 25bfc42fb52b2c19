/*
 * Fills the eight view fields of EmailSignActivity by looking them up by id under a root view, and
 * clears them again in unbind. One constructor uses the activity's window decor view as that root;
 * the other takes any view. No listeners are attached here, because the activity wires its own
 * clicks and text watcher in code after binding.
 */
package com.telmetia.user.email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.user.widget.LoadingButton;

public class EmailSignActivity_ViewBinding implements Unbinder {
  private EmailSignActivity target;

  @UiThread
  public EmailSignActivity_ViewBinding(EmailSignActivity target) {
    // The decor view contains the layout set with setContentView, so every id on this screen can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailSignActivity_ViewBinding(EmailSignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type. A layout that drops one
    // of these ids fails at bind time instead of leaving a null field.
    target.iv_tool_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'iv_tool_bar_left'", AnonymousZooImageView.class);
    target.tv_tool_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'tv_tool_bar_middle'", TextView.class);
    target.iv_tool_bar_right = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'iv_tool_bar_right'", ImageView.class);
    target.txt_error_phone = Utils.findRequiredViewAsType(source, R.id.txt_error_phone, "field 'txt_error_phone'", TextView.class);
    target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'mLoadingButton'", LoadingButton.class);
    target.txt_email_phone = Utils.findRequiredViewAsType(source, R.id.txt_email_phone, "field 'txt_email_phone'", TextView.class);
    target.txt_error_login = Utils.findRequiredViewAsType(source, R.id.txt_error_login, "field 'txt_error_login'", TextView.class);
    target.input_text_phone = Utils.findRequiredViewAsType(source, R.id.input_text_phone, "field 'input_text_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSignActivity target = this.target;
    // unbind works only once. A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are cleared here. Listeners the activity attached stay on the views
    // themselves.
    target.iv_tool_bar_left = null;
    target.tv_tool_bar_middle = null;
    target.iv_tool_bar_right = null;
    target.txt_error_phone = null;
    target.mLoadingButton = null;
    target.txt_email_phone = null;
    target.txt_error_login = null;
    target.input_text_phone = null;
  }
}
