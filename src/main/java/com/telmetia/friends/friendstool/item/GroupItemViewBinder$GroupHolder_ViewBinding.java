/*
 * Fills the five view fields of a GroupHolder from its inflated row and nulls them on unbind. Each
 * lookup checks both the id and the view class, so a layout missing an id or using a different
 * widget type throws when the holder is created.
 */
package com.telmetia.friends.friendstool.item;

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
  public GroupItemViewBinder$GroupHolder_ViewBinding(GroupItemViewBinder.GroupHolder target,
      View source) {
    this.target = target;

    target.sendto_layout = Utils.findRequiredViewAsType(source, R.id.sendto_layout, "field 'sendto_layout'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupItemViewBinder.GroupHolder target = this.target;
    // Clearing target on the first unbind makes any later call throw, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendto_layout = null;
    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
  }
}
