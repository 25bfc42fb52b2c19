/*
 * Binds WaitPollFragment's two text views from an inflated layout and routes clicks on the
 * create-poll view to onCreatePoll; unbind reverses every step and can run only once.
 */
package com.telmetia.discover.anonymous.main.poll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class WaitPollFragment_ViewBinding implements Unbinder {
  private WaitPollFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131953454;

  @UiThread
  public WaitPollFragment_ViewBinding(final WaitPollFragment target, View source) {
    this.target = target;

    View view;
    target.mWaitTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'mWaitTimeTextView'", TextView.class);
    // One lookup serves both the field and the click listener; a missing id fails here with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.tv_create_poll, "field 'mCreatePollTextView' and method 'onCreatePoll'");
    target.mCreatePollTextView = Utils.castView(view, R.id.tv_create_poll, "field 'mCreatePollTextView'", TextView.class);
    view2131953454 = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps reaches onCreatePoll
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePoll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPollFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitTimeTextView = null;
    target.mCreatePollTextView = null;

    view2131953454.setOnClickListener(null);
    view2131953454 = null;
  }
}
