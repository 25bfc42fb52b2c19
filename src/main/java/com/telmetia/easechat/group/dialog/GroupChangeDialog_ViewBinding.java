/*
 * Connects GroupChangeDialog's name, delete and cancel TextViews to the inflated layout and routes
 * tv_delete clicks to onReport and tv_cancel clicks to onCancel. Required lookups fail with a
 * message naming the field when an id is missing from the layout. unbind clears the fields and
 * listeners, and it may run only once per binding.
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

public class GroupChangeDialog_ViewBinding implements Unbinder {
  private GroupChangeDialog target;

  /**
   * Delete view kept so its listener can be removed in unbind.
   */
  private View view2131952946;

  /**
   * Cancel view kept for the same cleanup.
   */
  private View view2131953433;

  @UiThread
  public GroupChangeDialog_ViewBinding(GroupChangeDialog target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTextView' and method 'onReport'");
    target.mDeleteTextView = Utils.castView(view, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
    view2131952946 = view;
    // Debouncing listener: once a click is handled, further clicks on debounced views are ignored
    // until the main thread re-enables them, so onReport runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelTextView' and method 'onCancel'");
    target.mCancelTextView = Utils.castView(view, R.id.tv_cancel, "field 'mCancelTextView'", TextView.class);
    view2131953433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChangeDialog target = this.target;
    // target is nulled below, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mDeleteTextView = null;
    target.mCancelTextView = null;

    // Detaching the listeners removes their references to the dialog held by the views.
    view2131952946.setOnClickListener(null);
    view2131952946 = null;
    view2131953433.setOnClickListener(null);
    view2131953433 = null;
  }
}
