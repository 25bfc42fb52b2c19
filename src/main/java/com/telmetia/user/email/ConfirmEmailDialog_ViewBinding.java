/*
 * Connects ConfirmEmailDialog to its inflated view. It looks up the content text view and two
 * buttons by id, then attaches debouncing click listeners that forward to onCancle and onOK.
 * unbind undoes this: it detaches the listeners and drops every reference, and it may run only
 * once.
 */
package com.telmetia.user.email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ConfirmEmailDialog_ViewBinding implements Unbinder {
  private ConfirmEmailDialog target;

  /**
   * The buttons are kept only so unbind can remove their listeners later.
   */
  private View btnCancelView;
  private View btnSettingsView;

  @UiThread
  public ConfirmEmailDialog_ViewBinding(final ConfirmEmailDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or has the wrong type, so a
    // bad layout fails at bind time.
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'mContentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancle'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onOK'");
    btnSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmEmailDialog target = this.target;
    // A second unbind throws. Clearing target first is what makes that happen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTextView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSettingsView.setOnClickListener(null);
    btnSettingsView = null;
  }
}
