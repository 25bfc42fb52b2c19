/*
 * Binds RejectedThreeDialog's report title and content views and its OK button, using the same ids
 * as the other rejection dialogs, and clears them in unbind.
 */
package com.telmetia.discover.anonymous.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class RejectedThreeDialog_ViewBinding implements Unbinder {
  private RejectedThreeDialog target;

  private View tvOkView;

  @UiThread
  public RejectedThreeDialog_ViewBinding(RejectedThreeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EmojiTextView.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mTitleTextView'", EmojiTextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'mContentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    tvOkView = view;
    // Clicks go through a debouncing listener, so quick repeat taps do not call onOk again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RejectedThreeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind hits the check above and throws.
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
