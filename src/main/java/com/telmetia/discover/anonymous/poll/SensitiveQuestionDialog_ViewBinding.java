/*
 * Binds the sensitive-question dialog's message text view and sends taps on its keep button to
 * onOk; unbind clears both and may run only once.
 */
package com.telmetia.discover.anonymous.poll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class SensitiveQuestionDialog_ViewBinding implements Unbinder {
  private SensitiveQuestionDialog target;

  /**
   * Retained so unbind can detach the keep button's listener.
   */
  private View view2131953531;

  @UiThread
  public SensitiveQuestionDialog_ViewBinding(final SensitiveQuestionDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", EmojiTextView.class);
    // The keep button is not stored on the dialog; it is looked up only to attach the tap handler.
    view = Utils.findRequiredView(source, R.id.tv_keep, "method 'onOk'");
    view2131953531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensitiveQuestionDialog target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;

    view2131953531.setOnClickListener(null);
    view2131953531 = null;
  }
}
