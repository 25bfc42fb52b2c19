/*
 * Routes debounced clicks on the ok view of ContactDialog's layout to onOk. No field is set, so
 * unbind only removes that listener, and a second unbind throws.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ContactDialog_ViewBinding implements Unbinder {
  private ContactDialog target;

  private View view2131953406;

  @UiThread
  public ContactDialog_ViewBinding(final ContactDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    // Held so unbind can clear the listener; the dialog itself keeps no reference to this view.
    view2131953406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
  }
}
