/*
 * Wires CaluseActivity's four guide text views and its agree button from a root view, and undoes
 * that wiring in unbind. The one-argument constructor uses the activity window's decor view as the
 * root. A lookup throws if a required id is missing or the view has the wrong type.
 */
package com.telmetia.discover.anonymous.caluse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class CaluseActivity_ViewBinding implements Unbinder {
  private CaluseActivity target;

  private View tvAgreeView;

  @UiThread
  public CaluseActivity_ViewBinding(CaluseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaluseActivity_ViewBinding(final CaluseActivity target, View source) {
    this.target = target;

    View view;
    target.mGuideOne = Utils.findRequiredViewAsType(source, R.id.guide_one, "field 'mGuideOne'", EmojiTextView.class);
    target.mGuideTwo = Utils.findRequiredViewAsType(source, R.id.guide_two, "field 'mGuideTwo'", EmojiTextView.class);
    target.mGuideThree = Utils.findRequiredViewAsType(source, R.id.guide_three, "field 'mGuideThree'", EmojiTextView.class);
    target.mGuideFour = Utils.findRequiredViewAsType(source, R.id.guide_four, "field 'mGuideFour'", EmojiTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onAgree'");
    tvAgreeView = view;
    // The debouncing listener forwards a click to onAgree and filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgree(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaluseActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideOne = null;
    target.mGuideTwo = null;
    target.mGuideThree = null;
    target.mGuideFour = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // released.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
