/*
 * Finds the emoji and content text views of a UserReportedDialog and assigns them to its fields,
 * then routes debounced clicks on tv_ok to onOk. unbind nulls those fields, removes the listener,
 * and throws if called a second time.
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
import com.vanniktech.emoji.EmojiTextView;

public class UserReportedDialog_ViewBinding implements Unbinder {
  private UserReportedDialog target;

  private View view2131953406;

  @UiThread
  public UserReportedDialog_ViewBinding(final UserReportedDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, so a layout with a different view type under tv_emoji or
    // tv_content fails here.
    target.mEmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mEmojiTextView'", EmojiTextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    view2131953406 = view;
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
    // Copied to a local before the member is cleared so the target's view fields can still be
    // nulled below.
    UserReportedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiTextView = null;
    target.mContentTextView = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
  }
}
