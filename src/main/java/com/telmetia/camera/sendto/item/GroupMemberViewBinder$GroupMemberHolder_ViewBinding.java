/*
 * Binds the three view fields of GroupMemberViewBinder.GroupMemberHolder to the inflated row by id
 * and releases them in unbind. A missing id fails with an exception that names the field. It
 * matches the role-icon variant without userRole.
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

public class GroupMemberViewBinder$GroupMemberHolder_ViewBinding implements Unbinder {
  private GroupMemberViewBinder.GroupMemberHolder target;

  @UiThread
  public GroupMemberViewBinder$GroupMemberHolder_ViewBinding(GroupMemberViewBinder.GroupMemberHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberViewBinder.GroupMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userHead2 = null;
  }
}
