/*
 * Assigns ReportTypeListDialog's title, list and cancel fields from views found by id in the given
 * root, and routes taps on the cancel view to the dialog's onClick. unbind reverses both steps.
 * The cancel view is also kept in its own field so that its click listener can still be removed
 * after the target's fields are nulled.
 */
package com.telmetia.easechat.group.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ReportTypeListDialog_ViewBinding implements Unbinder {
  private ReportTypeListDialog target;

  private View cancelActvView;

  @UiThread
  public ReportTypeListDialog_ViewBinding(final ReportTypeListDialog target, View source) {
    this.target = target;

    target.groupReportTitleActv = Utils.findRequiredViewAsType(source, R.id.group_report_title_actv, "field 'groupReportTitleActv'", TextView.class);
    target.groupReportRv = Utils.findRequiredViewAsType(source, R.id.group_report_rv, "field 'groupReportRv'", RecyclerView.class);
    View view;
    // The description names both the field and the method, so a missing cancel_actv id produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.cancel_actv, "field 'cancelActv' and method 'onClick'");
    target.cancelActv = Utils.castView(view, R.id.cancel_actv, "field 'cancelActv'", TextView.class);
    cancelActvView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeListDialog target = this.target;
    // A repeated unbind fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupReportTitleActv = null;
    target.groupReportRv = null;
    target.cancelActv = null;

    // Removing the listener stops the cancel view from keeping a reference to the dialog.
    cancelActvView.setOnClickListener(null);
    cancelActvView = null;
  }
}
