/*
 * Binds a ConfirmDialog to its views: the constructor looks up the content and OK text views in
 * the source view and assigns them to the dialog's fields. It also wires a debounced click on the
 * tv_cancle view to the dialog's onCancle. unbind() clears those fields and that listener, and it
 * can run only once per binding.
 */
package com.telmetia.discover.anonymous.mention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  /**
   * Holds the view that got the click listener, so unbind() can detach it later.
   */
  private View view2131953407;

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'mContentTextView'", TextView.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOK'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onCancle'");
    view2131953407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // A null target means unbind() already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTextView = null;
    target.mOK = null;

    view2131953407.setOnClickListener(null);
    view2131953407 = null;
  }
}
