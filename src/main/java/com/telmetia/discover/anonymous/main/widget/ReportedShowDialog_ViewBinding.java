/*
 * Binds a ReportedShowDialog to its layout. tv_emoji is stored in mEmojiTextView, and the OK
 * view's debounced clicks call onOk. unbind clears the field and the listener, and it throws on a
 * repeat call.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class ReportedShowDialog_ViewBinding implements Unbinder {
  private ReportedShowDialog target;

  private View view2131297181;

  @UiThread
  public ReportedShowDialog_ViewBinding(ReportedShowDialog target, View source) {
    this.target = target;

    View view;
    target.mEmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mEmojiTextView'", EmojiTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    view2131297181 = view;
    // The listener calls the dialog captured at construction, not this.target, so unbind must
    // remove it to stop the view from holding the dialog.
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
    ReportedShowDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmojiTextView = null;

    view2131297181.setOnClickListener(null);
    view2131297181 = null;
  }
}
