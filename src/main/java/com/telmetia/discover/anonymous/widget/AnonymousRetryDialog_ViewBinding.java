/*
 * Binds the TextView with id tv_report_title from the source view into the dialog's mOkTextView
 * field, then clears that field and the target on unbind, so the dialog stops holding the view
 * after teardown.
 */
package com.telmetia.discover.anonymous.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonymousRetryDialog_ViewBinding implements Unbinder {
  private AnonymousRetryDialog target;

  @UiThread
  public AnonymousRetryDialog_ViewBinding(AnonymousRetryDialog target, View source) {
    this.target = target;

    target.mOkTextView = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mOkTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousRetryDialog target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTextView = null;
  }
}
