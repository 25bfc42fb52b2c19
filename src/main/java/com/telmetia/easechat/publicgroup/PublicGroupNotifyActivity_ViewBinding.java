/*
 * Connects PublicGroupNotifyActivity's back button, title, notice list and empty label to its
 * fields, and sends back-button clicks to the activity's onClick. The constructor resolves all
 * four views at once. Only the back view is kept here, because it is the only one with a listener
 * for unbind to detach. unbind nulls the activity's fields first and may run once.
 */
package com.telmetia.easechat.publicgroup;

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
 * Binds the annotated views and click handlers of PublicGroupNotifyActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupNotifyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a second unbind throw.
   */
  private PublicGroupNotifyActivity target;

  /**
   * Separate from the activity's field, which unbind clears before it removes this view's
   * listener.
   */
  private View viewGroupNotifyBack;

  @UiThread
  public PublicGroupNotifyActivity_ViewBinding(PublicGroupNotifyActivity target) {
    // The decor view is the lookup root, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupNotifyActivity_ViewBinding(final PublicGroupNotifyActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is kept because it is cast for the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.group_notify_back, "field 'groupNotifyBack' and method 'onClick'");
    target.groupNotifyBack = Utils.castView(view, R.id.group_notify_back, "field 'groupNotifyBack'", ImageView.class);
    viewGroupNotifyBack = view;
    // Debounced, so repeated quick taps on back call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupNotifyTitle = Utils.findRequiredViewAsType(source, R.id.group_notify_title, "field 'groupNotifyTitle'", TextView.class);
    // A missing or wrongly typed list view fails here rather than at first use.
    target.groupNotifyList = Utils.findRequiredViewAsType(source, R.id.group_notify_list, "field 'groupNotifyList'", RecyclerView.class);
    target.groupNotifyEmpty = Utils.findRequiredViewAsType(source, R.id.group_notify_empty, "field 'groupNotifyEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupNotifyActivity target = this.target;
    // Guards against a second unbind, which would otherwise call into views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNotifyBack = null;
    target.groupNotifyTitle = null;
    target.groupNotifyList = null;
    target.groupNotifyEmpty = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds.
    viewGroupNotifyBack.setOnClickListener(null);
    viewGroupNotifyBack = null;
  }
}
