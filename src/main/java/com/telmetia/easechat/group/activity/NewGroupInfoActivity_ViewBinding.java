/*
 * Binds the four annotated fields of NewGroupInfoActivity and routes clicks on its back and create
 * buttons to its onClick, which picks the action by view id. unbind clears the fields first, then
 * the listeners, and marks the binding as used.
 */
package com.telmetia.easechat.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of NewGroupInfoActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class NewGroupInfoActivity_ViewBinding implements Unbinder {
  private NewGroupInfoActivity target;

  /**
   * Kept apart from the target's field so its listener can still be removed in unbind.
   */
  private View viewNewGroupInfoBack;

  private View viewNewGroupCreate;

  @UiThread
  public NewGroupInfoActivity_ViewBinding(NewGroupInfoActivity target) {
    // The decor view must already hold the content layout, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGroupInfoActivity_ViewBinding(final NewGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_group_info_back, "field 'newGroupInfoBack' and method 'onClick'");
    target.newGroupInfoBack = Utils.castView(view, R.id.new_group_info_back, "field 'newGroupInfoBack'", ImageView.class);
    viewNewGroupInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.newGroupName = Utils.findRequiredViewAsType(source, R.id.new_group_name, "field 'newGroupName'", EditText.class);
    target.newGroupMembers = Utils.findRequiredViewAsType(source, R.id.new_group_members, "field 'newGroupMembers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_group_create, "field 'newGroupCreate' and method 'onClick'");
    target.newGroupCreate = Utils.castView(view, R.id.new_group_create, "field 'newGroupCreate'", TextView.class);
    viewNewGroupCreate = view;
    // Debounced, so a fast double tap on create reaches onClick once; create also has its own
    // creating flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupInfoActivity target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newGroupInfoBack = null;
    target.newGroupName = null;
    target.newGroupMembers = null;
    target.newGroupCreate = null;

    viewNewGroupInfoBack.setOnClickListener(null);
    viewNewGroupInfoBack = null;
    viewNewGroupCreate.setOnClickListener(null);
    viewNewGroupCreate = null;
  }
}
