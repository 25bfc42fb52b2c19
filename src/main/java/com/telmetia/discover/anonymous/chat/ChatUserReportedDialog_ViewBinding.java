/*
 * Connects ChatUserReportedDialog's emoji and content text views and its OK button to views found
 * under a given root, and clears those links in unbind. OK clicks pass through a debouncing
 * listener to onOk.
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

public class ChatUserReportedDialog_ViewBinding implements Unbinder {
  private ChatUserReportedDialog target;

  private View tvOkView;

  @UiThread
  public ChatUserReportedDialog_ViewBinding(ChatUserReportedDialog target, View source) {
    this.target = target;

    View view;
    target.mEmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mEmojiTextView'", EmojiTextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    // This lookup is required, so a layout without tv_ok throws here with an exception naming
    // onOk.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    tvOkView = view;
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
    ChatUserReportedDialog target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiTextView = null;
    target.mContentTextView = null;

    // Detaching the listener means the view no longer holds the dialog.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
