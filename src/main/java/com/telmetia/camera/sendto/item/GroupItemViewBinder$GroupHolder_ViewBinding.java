/*
 * Connects a GroupHolder to the views of its row. The constructor looks up the row container,
 * avatar, name text, member-count text, a second text view and the selection icon by id in the
 * inflated row and stores them in the holder's fields. unbind sets all six fields back to null. A
 * missing view or one of the wrong type fails when the binding is built, not at first use.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class GroupItemViewBinder$GroupHolder_ViewBinding implements Unbinder {
  private GroupItemViewBinder.GroupHolder target;

  @UiThread
  public GroupItemViewBinder$GroupHolder_ViewBinding(
      GroupItemViewBinder.GroupHolder target,
      View source) {
    this.target = target;

    target.sendto_layout = Utils.findRequiredViewAsType(source, R.id.sendto_layout, "field 'sendto_layout'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
    target.userSelect = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'userSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupItemViewBinder.GroupHolder target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendto_layout = null;
    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
    target.userSelect = null;
  }
}
