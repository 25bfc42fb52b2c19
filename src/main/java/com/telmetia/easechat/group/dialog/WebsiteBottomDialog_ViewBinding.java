/*
 * Wires WebsiteBottomDialog's layout to the dialog. The constructor looks up six required views
 * under source, stores the forward TextView in the dialog's textForward field, and sends clicks on
 * all six to the dialog's single onClick, which tells them apart by the clicked view. Each clicked
 * view is also kept in a field here, so unbind can later detach its listener. The constructor must
 * run once after the dialog's view exists, and unbind once after that; a second unbind throws
 * IllegalStateException.
 */
package com.telmetia.easechat.group.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of WebsiteBottomDialog.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class WebsiteBottomDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose field and onClick are wired. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private WebsiteBottomDialog target;

  private View viewTextRefresh;

  private View viewTvCancel;

  private View viewTextForward;

  private View viewTextCopy;

  private View viewTextOpenBrowser;

  private View viewTextRepo;

  @UiThread
  public WebsiteBottomDialog_ViewBinding(final WebsiteBottomDialog target, View source) {
    this.target = target;

    View view;
    // The description string is the text of the exception thrown when the id is absent, so it
    // names both the field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.text_forward, "field 'textForward' and method 'onClick'");
    target.textForward = Utils.castView(view, R.id.text_forward, "field 'textForward'", TextView.class);
    viewTextForward = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has posted
    // its reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Refresh, cancel, copy, open-browser and text_repo are bound for clicks only. The dialog has
    // no field for them, so the references kept here are the only handles for clearing their
    // listeners.
    view = Utils.findRequiredView(source, R.id.text_refresh, "method 'onClick'");
    viewTextRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_copy, "method 'onClick'");
    viewTextCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_open_browser, "method 'onClick'");
    viewTextOpenBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_repo, "method 'onClick'");
    viewTextRepo = view;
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
    WebsiteBottomDialog target = this.target;
    // Guards against a second unbind. target is cleared before anything else, so the check holds
    // even if a later line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only textForward was injected into the dialog, so it is the one dialog field cleared.
    target.textForward = null;

    // Removing each listener drops the anonymous callback's reference to the dialog, so the views
    // no longer keep it reachable.
    viewTextRefresh.setOnClickListener(null);
    viewTextRefresh = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTextForward.setOnClickListener(null);
    viewTextForward = null;
    viewTextCopy.setOnClickListener(null);
    viewTextCopy = null;
    viewTextOpenBrowser.setOnClickListener(null);
    viewTextOpenBrowser = null;
    viewTextRepo.setOnClickListener(null);
    viewTextRepo = null;
  }
}
