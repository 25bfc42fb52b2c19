/*
 * Wires the tv_ok view in a ResultDialog's layout to the dialog's onOk method through a debouncing
 * click listener, and undoes that in unbind, which may run only once.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ResultDialog_ViewBinding implements Unbinder {
  private ResultDialog target;

  /**
   * Holds the tv_ok view so unbind can detach its click listener.
   */
  private View view2131953406;

  @UiThread
  public ResultDialog_ViewBinding(final ResultDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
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
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
  }
}
