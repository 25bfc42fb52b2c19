/*
 * Connects the four views of GroupMemberAtViewBinder.GroupMemberHolder to the inflated row by id
 * and later detaches them. The constructor looks up each view, casts it to the field's type and
 * fails with an exception naming the field when an id is missing. unbind releases the references
 * and may run only once.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class GroupMemberAtViewBinder$GroupMemberHolder_ViewBinding implements Unbinder {
  private GroupMemberAtViewBinder.GroupMemberHolder target;

  @UiThread
  public GroupMemberAtViewBinder$GroupMemberHolder_ViewBinding(GroupMemberAtViewBinder.GroupMemberHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
    target.userRole = Utils.findRequiredViewAsType(source, R.id.iv_user_role, "field 'userRole'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAtViewBinder.GroupMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userHead2 = null;
    target.userRole = null;
  }
}
