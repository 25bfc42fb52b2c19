/*
 * Connects a GroupAdminViewBinder.GroupMemberHolder to the views of one inflated row. The
 * constructor looks up six child views by id and stores them in the holder's fields, and unbind
 * clears them again. The holder's constructor reaches this class through ButterKnife.bind, so the
 * lookups happen once per holder rather than once per bind.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class GroupAdminViewBinder$GroupMemberHolder_ViewBinding implements Unbinder {
  private GroupAdminViewBinder.GroupMemberHolder target;

  @UiThread
  public GroupAdminViewBinder$GroupMemberHolder_ViewBinding(GroupAdminViewBinder.GroupMemberHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", AvatarImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
    target.userRole = Utils.findRequiredViewAsType(source, R.id.iv_user_role, "field 'userRole'", ImageView.class);
    target.userMore = Utils.findRequiredViewAsType(source, R.id.iv_user_more, "field 'userMore'", ImageView.class);
    target.userOption = Utils.findRequiredViewAsType(source, R.id.iv_user_option, "field 'userOption'", BooTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupAdminViewBinder.GroupMemberHolder target = this.target;
    // A second unbind call fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userHead2 = null;
    target.userRole = null;
    target.userMore = null;
    target.userOption = null;
  }
}
