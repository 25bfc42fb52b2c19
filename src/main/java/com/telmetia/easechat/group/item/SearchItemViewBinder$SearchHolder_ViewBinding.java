/*
 * Wires a SearchItemViewBinder.SearchHolder to the views in its row layout and later detaches
 * them. The constructor looks up six views by id in source and stores each in the holder's
 * matching field, failing if a view is missing or has the wrong type. unbind nulls those same
 * fields. Because the holder is kept in target, unbind works once and only after construction.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class SearchItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which is how a second unbind call is detected.
   */
  private SearchItemViewBinder.SearchHolder target;

  @UiThread
  public SearchItemViewBinder$SearchHolder_ViewBinding(SearchItemViewBinder.SearchHolder target,
      View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", AvatarImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", TextView.class);
    target.admin_icon = Utils.findRequiredViewAsType(source, R.id.admin_icon, "field 'admin_icon'", ImageView.class);
    target.userSelect = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'userSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemViewBinder.SearchHolder target = this.target;
    // A repeated unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
    target.admin_icon = null;
    target.userSelect = null;
  }
}
