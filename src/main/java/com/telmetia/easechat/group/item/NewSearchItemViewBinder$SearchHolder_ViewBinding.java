/*
 * Fills the five view fields of a NewSearchItemViewBinder.SearchHolder by id when it is
 * constructed, and clears them on unbind. The holder reaches this class through ButterKnife.bind
 * in its constructor.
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

import mytypeface.BooTextView;

public class NewSearchItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  private NewSearchItemViewBinder.SearchHolder target;

  @UiThread
  public NewSearchItemViewBinder$SearchHolder_ViewBinding(NewSearchItemViewBinder.SearchHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message;
    // userAvatar only needs to be an ImageView.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", BooTextView.class);
    target.userMark = Utils.findRequiredViewAsType(source, R.id.tv_user_mark, "field 'userMark'", BooTextView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", TextView.class);
    target.userSelect = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'userSelect'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewSearchItemViewBinder.SearchHolder target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userMark = null;
    target.userHead2 = null;
    target.userSelect = null;
  }
}
