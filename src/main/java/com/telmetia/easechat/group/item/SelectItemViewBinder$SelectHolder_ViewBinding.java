/*
 * Connects a SelectItemViewBinder.SelectHolder to its row views. The constructor finds the avatar
 * image and the letter-avatar text view by id in source and stores them in the holder; unbind
 * later nulls both. The stored target lets unbind run once, and a second call throws
 * IllegalStateException.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class SelectItemViewBinder$SelectHolder_ViewBinding implements Unbinder {
  private SelectItemViewBinder.SelectHolder target;

  @UiThread
  public SelectItemViewBinder$SelectHolder_ViewBinding(SelectItemViewBinder.SelectHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userAvatarInvite = Utils.findRequiredViewAsType(source, R.id.iv_user_head_invite, "field 'userAvatarInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectItemViewBinder.SelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userAvatarInvite = null;
  }
}
