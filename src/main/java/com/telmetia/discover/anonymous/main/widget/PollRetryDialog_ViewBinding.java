/*
 * Connects a PollRetryDialog to its layout. The OK view is stored in mOkTextView and its clicks go
 * to onOk. tv_anony_wait is stored in the EmojiTextView field, and the cancel view's clicks go to
 * onCancel. unbind clears both fields and removes both click listeners, and it may be called only
 * once.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PollRetryDialog_ViewBinding implements Unbinder {
  private PollRetryDialog target;

  private View view2131297181;

  private View view2131297126;

  @UiThread
  public PollRetryDialog_ViewBinding(PollRetryDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a layout without tv_ok fails both
    // with a single exception.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTextView' and method 'onOk'");
    target.mOkTextView = Utils.castView(view, R.id.tv_ok, "field 'mOkTextView'", TextView.class);
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
    target.EmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_anony_wait, "field 'EmojiTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable, so its fields can still be cleared after
    // this.target is nulled to block a second unbind.
    PollRetryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTextView = null;
    target.EmojiTextView = null;

    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
  }
}
