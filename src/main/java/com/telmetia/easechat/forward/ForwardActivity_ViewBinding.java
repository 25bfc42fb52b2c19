/*
 * Wires the three views of ForwardActivity into its fields and routes clicks on the back button to
 * onClick. unbind clears those fields and the listener, and can run only once per binding.
 */
package com.telmetia.easechat.forward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of ForwardActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  /**
   * Kept so that unbind can remove the listener it set; the other two views get no listener and
   * need no handle.
   */
  private View viewForwardBack;

  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, as it does
    // in ForwardActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.forward_back, "field 'forwardBack' and method 'onClick'");
    target.forwardBack = Utils.castView(view, R.id.forward_back, "field 'forwardBack'", ImageView.class);
    viewForwardBack = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // handled, so a quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forwardTitle = Utils.findRequiredViewAsType(source, R.id.forward_title, "field 'forwardTitle'", TextView.class);
    target.forwardList = Utils.findRequiredViewAsType(source, R.id.forward_list, "field 'forwardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardBack = null;
    target.forwardTitle = null;
    target.forwardList = null;

    // Removing the listener drops its reference to the activity.
    viewForwardBack.setOnClickListener(null);
    viewForwardBack = null;
  }
}
