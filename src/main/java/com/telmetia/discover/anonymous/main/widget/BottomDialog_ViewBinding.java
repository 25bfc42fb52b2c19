/*
 * Attaches debounced click listeners from BottomDialog's layout: the cancel view calls onCancel
 * and the report view calls onReport, each receiving the clicked view. No dialog fields are set,
 * so unbind only detaches the two listeners, clears the held views and throws on a repeat call.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  private View view2131953433;

  private View view2131953422;

  @UiThread
  public BottomDialog_ViewBinding(final BottomDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout missing either id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131953433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onReport'");
    view2131953422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131953433.setOnClickListener(null);
    view2131953433 = null;
    view2131953422.setOnClickListener(null);
    view2131953422 = null;
  }
}
