/*
 * Finds the avatar, name, mark and user_head2 views of a SearchItemViewBinder.SearchHolder in the
 * row and stores them in the holder's fields. unbind nulls all four and may be called only once.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * "_ViewBinding".
 */
package com.telmetia.friends.friendstool.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class SearchItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  private SearchItemViewBinder.SearchHolder target;

  @UiThread
  public SearchItemViewBinder$SearchHolder_ViewBinding(
      SearchItemViewBinder.SearchHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the row layout lacks the id or
    // holds another view type, so all four views must be present.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemViewBinder.SearchHolder target = this.target;
    // The null check is what makes a repeated unbind fail rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row views.
    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
  }
}
