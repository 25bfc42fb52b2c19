/*
 * Looks up the dialog's views in the given root view, stores them in the dialog's fields, and
 * wires the three buttons to the dialog's single onClick, which tells them apart by the view it
 * receives. The constructor must run before the dialog uses those fields, and unbind undoes all of
 * it once.
 */
package com.telmetia.user.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Butter Knife binding of the reset-password choice dialog: its text and the email, phone and
 * cancel buttons, which all go to onClick.
 */
public class ViaResetDialog_ViewBinding implements Unbinder {
  private ViaResetDialog target;

  /**
   * The raw views are kept here so unbind can still remove their listeners after it has nulled the
   * dialog's typed fields.
   */
  private View viewEmailView;
  private View viewPhoneView;
  private View viewCancleView;

  @UiThread
  public ViaResetDialog_ViewBinding(final ViaResetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout that drops a
    // button fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.view_email, "field 'viewEmail' and method 'onClick'");
    target.viewEmail = Utils.castView(view, R.id.view_email, "field 'viewEmail'", TextView.class);
    viewEmailView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap on any of
    // these buttons calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone' and method 'onClick'");
    target.viewPhone = Utils.castView(view, R.id.view_phone, "field 'viewPhone'", TextView.class);
    viewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cancle, "field 'viewCancle' and method 'onClick'");
    target.viewCancle = Utils.castView(view, R.id.view_cancle, "field 'viewCancle'", TextView.class);
    viewCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text view gets no listener, so unbind only has to null its field.
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViaResetDialog target = this.target;
    // A second unbind throws instead of passing silently, which makes a double teardown visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmail = null;
    target.viewPhone = null;
    target.viewCancle = null;
    target.tvReportContent = null;

    viewEmailView.setOnClickListener(null);
    viewEmailView = null;
    viewPhoneView.setOnClickListener(null);
    viewPhoneView = null;
    viewCancleView.setOnClickListener(null);
    viewCancleView = null;
  }
}
