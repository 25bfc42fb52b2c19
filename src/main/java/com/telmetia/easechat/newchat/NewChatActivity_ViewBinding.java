/*
 * Looks up each view of NewChatActivity in the given root, casts it to the field's type and
 * assigns it, and wires the close and group rows to onClick. The one-argument constructor uses the
 * window's decor view as the root, so it must run after setContentView. unbind reverses the work:
 * it clears the fields and the two click listeners, and refuses a second call.
 */
package com.telmetia.easechat.newchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmetia.chat.R;

/**
 * Binds the annotated views and click handlers of NewChatActivity.
 * Required views throw at bind time when the layout lacks the id or holds another view class.
 */
public class NewChatActivity_ViewBinding implements Unbinder {
  private NewChatActivity target;

  /**
   * Kept so unbind can remove the click listener even after the target's field is cleared.
   */
  private View viewNewChatClose;

  private View viewNewChatGroup;

  @UiThread
  public NewChatActivity_ViewBinding(NewChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.new_chat_close, "field 'newChatClose' and method 'onClick'");
    target.newChatClose = Utils.castView(view, R.id.new_chat_close, "field 'newChatClose'", ImageView.class);
    viewNewChatClose = view;
    // DebouncingOnClickListener drops a repeat tap that comes right after the first, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newChatTitle = Utils.findRequiredViewAsType(source, R.id.new_chat_title, "field 'newChatTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_chat_group, "field 'newChatGroup' and method 'onClick'");
    target.newChatGroup = Utils.castView(view, R.id.new_chat_group, "field 'newChatGroup'", RelativeLayout.class);
    viewNewChatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newChatGroupText = Utils.findRequiredViewAsType(source, R.id.new_chat_group_text, "field 'newChatGroupText'", TextView.class);
    target.newChatList = Utils.findRequiredViewAsType(source, R.id.new_chat_list, "field 'newChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newChatClose = null;
    target.newChatTitle = null;
    target.newChatGroup = null;
    target.newChatGroupText = null;
    target.newChatList = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // target.
    viewNewChatClose.setOnClickListener(null);
    viewNewChatClose = null;
    viewNewChatGroup.setOnClickListener(null);
    viewNewChatGroup = null;
  }
}
