/*
 * Assigns the content and OK text views of an AnonyMsgConfirmDialog and sends debounced clicks on
 * tv_cancle to onCancle. tv_ok is bound only as a field, because its click handling is set in the
 * dialog itself. unbind clears everything once and throws on a repeat call.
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

public class AnonyMsgConfirmDialog_ViewBinding implements Unbinder {
  private AnonyMsgConfirmDialog target;

  /**
   * Keeps the tv_cancle view so unbind can remove its click listener.
   */
  private View view2131953407;

  @UiThread
  public AnonyMsgConfirmDialog_ViewBinding(final AnonyMsgConfirmDialog target, View source) {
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
    // The local copy lets the target's fields be cleared after the member is nulled.
    AnonyMsgConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTextView = null;
    target.mOK = null;

    view2131953407.setOnClickListener(null);
    view2131953407 = null;
  }
}
