/*
 * Connects the four views of one friend-search row to the fields of
 * AddFriendsSearchAdapter.ViewHolerFriend, and detaches them again in unbind.
 */
package com.telmetia.friends.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class AddFriendsSearchAdapter$ViewHolerFriend_ViewBinding implements Unbinder {
  private AddFriendsSearchAdapter.ViewHolerFriend target;

  @UiThread
  public AddFriendsSearchAdapter$ViewHolerFriend_ViewBinding(AddFriendsSearchAdapter.ViewHolerFriend target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing
    // view or one of the wrong type makes ButterKnife throw, naming the field in the message.
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.new_friends_user_head, "field 'userAvatar'", AvatarImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.new_friends_user_name, "field 'username'", TextView.class);
    target.newFriendButton = Utils.findRequiredViewAsType(source, R.id.new_friends_bt, "field 'newFriendButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsSearchAdapter.ViewHolerFriend target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the row's views.
    target.searchlayout = null;
    target.userAvatar = null;
    target.username = null;
    target.newFriendButton = null;
  }
}
