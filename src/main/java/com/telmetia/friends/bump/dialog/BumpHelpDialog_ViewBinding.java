/*
 * Binds BumpHelpDialog's views from an inflated layout and routes clicks on the OK and cancel
 * views to its onClick. unbind reverses this by clearing the fields and listeners, and it may run
 * only once per binding.
 */
package com.telmetia.friends.bump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class BumpHelpDialog_ViewBinding implements Unbinder {
  private BumpHelpDialog target;

  private View view2131953630;

  private View view2131953631;

  @UiThread
  public BumpHelpDialog_ViewBinding(final BumpHelpDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or holds a view of another type.
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    view2131953630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
    // Cancel has no field on the dialog; only its view is kept here so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
    view2131953631 = view;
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
    BumpHelpDialog target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideMessage = null;
    target.textOk = null;
    target.imageClose = null;

    // Removing the listeners drops the last references from the views back to the dialog.
    view2131953630.setOnClickListener(null);
    view2131953630 = null;
    view2131953631.setOnClickListener(null);
    view2131953631 = null;
  }
}
