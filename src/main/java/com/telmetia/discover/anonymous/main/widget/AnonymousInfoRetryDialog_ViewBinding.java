/*
 * Connects AnonymousInfoRetryDialog to its layout. The ok view becomes the mOkTextView field and
 * calls onOk, and the tv_anony_wait view becomes EmojiTextView. The cancel view only calls the
 * no-argument onCancel and is not stored on the dialog. unbind nulls both fields, detaches both
 * listeners and throws if run twice.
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

public class AnonymousInfoRetryDialog_ViewBinding implements Unbinder {
  private AnonymousInfoRetryDialog target;

  private View view2131953406;

  /**
   * Held only here, since no dialog field keeps the cancel view; unbind needs it to remove the
   * listener.
   */
  private View view2131953433;

  @UiThread
  public AnonymousInfoRetryDialog_ViewBinding(final AnonymousInfoRetryDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkTextView' and method 'onOk'");
    target.mOkTextView = Utils.castView(view, R.id.tv_ok, "field 'mOkTextView'", TextView.class);
    view2131953406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
    // Required lookup with a type check: a missing id, or a view that is not a TextView, fails
    // here.
    target.EmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_anony_wait, "field 'EmojiTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131953433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is discarded because onCancel takes no argument.
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousInfoRetryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkTextView = null;
    target.EmojiTextView = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
    view2131953433.setOnClickListener(null);
    view2131953433 = null;
  }
}
