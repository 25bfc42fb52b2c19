/*
 * Connects PublicGroupListActivity's back button, title, list and empty label to its fields, and
 * sends back-button clicks to the activity's onClick. Only the back view gets a listener, so it is
 * the only view this binder keeps for itself. unbind nulls the activity's fields, detaches that
 * listener, and may run once.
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
 * Binds the annotated views and click handlers of PublicGroupListActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class PublicGroupListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private PublicGroupListActivity target;

  /**
   * Held so unbind can still reach the back view after nulling the activity's field.
   */
  private View viewPublicGroupListBack;

  @UiThread
  public PublicGroupListActivity_ViewBinding(PublicGroupListActivity target) {
    // Resolves views from the window's decor view, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicGroupListActivity_ViewBinding(final PublicGroupListActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is kept because the same view also receives the click listener below.
    view = Utils.findRequiredView(source, R.id.public_group_list_back, "field 'publicGroupListBack' and method 'onClick'");
    target.publicGroupListBack = Utils.castView(view, R.id.public_group_list_back, "field 'publicGroupListBack'", ImageView.class);
    viewPublicGroupListBack = view;
    // Debounced so a quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publicGroupListTitle = Utils.findRequiredViewAsType(source, R.id.public_group_list_title, "field 'publicGroupListTitle'", TextView.class);
    // The list is required: a layout without this id, or with a non-RecyclerView under it, fails
    // here at bind time.
    target.publicGroupList = Utils.findRequiredViewAsType(source, R.id.public_group_list, "field 'publicGroupList'", RecyclerView.class);
    target.publicGroupListEmpty = Utils.findRequiredViewAsType(source, R.id.public_group_list_empty, "field 'publicGroupListEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicGroupListActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicGroupListBack = null;
    target.publicGroupListTitle = null;
    target.publicGroupList = null;
    target.publicGroupListEmpty = null;

    // Detaching the listener drops the view's reference to the activity held by the anonymous
    // listener.
    viewPublicGroupListBack.setOnClickListener(null);
    viewPublicGroupListBack = null;
  }
}
