/*
 * The constructor finds four views in source, stores them in the dialog's fields, and routes taps
 * on three of them to target.onClick. unbind() reverses all of this and may run only once. The
 * dialog's fields hold views only between binding and unbind().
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
 * Binds the annotated views and click handlers of GroupAdminLeaveBottomDialog.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupAdminLeaveBottomDialog_ViewBinding implements Unbinder {
  private GroupAdminLeaveBottomDialog target;

  /**
   * Holds the clickable views so unbind() can detach their listeners after the dialog's fields are
   * nulled.
   */
  private View viewTransferGroup;

  private View viewDismissGroup;

  private View viewTvCancel;

  @UiThread
  public GroupAdminLeaveBottomDialog_ViewBinding(final GroupAdminLeaveBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onClick once.
    // All three clickable views call the same target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; the title gets no click handler.
    target.text_title_group = Utils.findRequiredViewAsType(source, R.id.text_title_group, "field 'text_title_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer_group, "field 'transfer_group' and method 'onClick'");
    target.transfer_group = Utils.castView(view, R.id.transfer_group, "field 'transfer_group'", TextView.class);
    viewTransferGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss_group, "field 'dismiss_group' and method 'onClick'");
    target.dismiss_group = Utils.castView(view, R.id.dismiss_group, "field 'dismiss_group'", TextView.class);
    viewDismissGroup = view;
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
    GroupAdminLeaveBottomDialog target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.text_title_group = null;
    target.transfer_group = null;
    target.dismiss_group = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture target.
    viewTransferGroup.setOnClickListener(null);
    viewTransferGroup = null;
    viewDismissGroup.setOnClickListener(null);
    viewDismissGroup = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
