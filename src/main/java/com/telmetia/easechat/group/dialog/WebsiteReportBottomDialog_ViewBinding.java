/*
 * Wires WebsiteReportBottomDialog's five report choices and its cancel view to the dialog's
 * onClick. No view is stored in the dialog; only click handlers are attached. The constructor
 * looks each id up under source and throws if one is missing. unbind removes the six listeners and
 * may run only once.
 */
package com.telmetia.easechat.group.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of WebsiteReportBottomDialog.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class WebsiteReportBottomDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  private WebsiteReportBottomDialog target;

  /**
   * Kept only so unbind can reach the view and remove its listener; the same holds for the five
   * fields below.
   */
  private View viewTSpam;

  private View viewTExcessive;

  private View viewTMisleading;

  private View viewTNudity;

  private View viewTOther;

  private View viewTCancel;

  @UiThread
  public WebsiteReportBottomDialog_ViewBinding(final WebsiteReportBottomDialog target, View source) {
    this.target = target;

    View view;
    // All six clicks go to one onClick, so the dialog must tell the choice apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.tSpam, "method 'onClick'");
    viewTSpam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tExcessive, "method 'onClick'");
    viewTExcessive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tMisleading, "method 'onClick'");
    viewTMisleading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tNudity, "method 'onClick'");
    viewTNudity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tOther, "method 'onClick'");
    viewTOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel uses the same handler as the report choices.
    view = Utils.findRequiredView(source, R.id.tCancel, "method 'onClick'");
    viewTCancel = view;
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
    WebsiteReportBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No fields were injected into the dialog, so nothing is nulled on target; only the listeners
    // are removed.
    this.target = null;


    // Clearing each listener breaks the link that the anonymous callback holds from the view to
    // the dialog.
    viewTSpam.setOnClickListener(null);
    viewTSpam = null;
    viewTExcessive.setOnClickListener(null);
    viewTExcessive = null;
    viewTMisleading.setOnClickListener(null);
    viewTMisleading = null;
    viewTNudity.setOnClickListener(null);
    viewTNudity = null;
    viewTOther.setOnClickListener(null);
    viewTOther = null;
    viewTCancel.setOnClickListener(null);
    viewTCancel = null;
  }
}
