/*
 * Connects GroupAdminActivity's three view fields to the views under a source view and routes the
 * back button's clicks to the activity's onClick, then undoes both in unbind(). The one-argument
 * constructor uses the window's decor view as the source, and clicks pass through
 * DebouncingOnClickListener.
 */
package com.telmetia.easechat.group.activity;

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
 * Binds the annotated views and click handlers of GroupAdminActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class GroupAdminActivity_ViewBinding implements Unbinder {
  private GroupAdminActivity target;

  /**
   * Kept so that unbind() can remove the listener from the view it was set on.
   */
  private View viewGroupAdminBack;

  @UiThread
  public GroupAdminActivity_ViewBinding(GroupAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAdminActivity_ViewBinding(final GroupAdminActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_admin_back, "field 'groupAdminBack' and method 'onClick'");
    target.groupAdminBack = Utils.castView(view, R.id.group_admin_back, "field 'groupAdminBack'", ImageView.class);
    viewGroupAdminBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupAdminTitle = Utils.findRequiredViewAsType(source, R.id.group_admin_title, "field 'groupAdminTitle'", TextView.class);
    target.groupAdminList = Utils.findRequiredViewAsType(source, R.id.group_admin_list, "field 'groupAdminList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdminActivity target = this.target;
    // A second unbind() fails here, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAdminBack = null;
    target.groupAdminTitle = null;
    target.groupAdminList = null;

    // Detached so the view no longer calls into the activity once unbound.
    viewGroupAdminBack.setOnClickListener(null);
    viewGroupAdminBack = null;
  }
}
