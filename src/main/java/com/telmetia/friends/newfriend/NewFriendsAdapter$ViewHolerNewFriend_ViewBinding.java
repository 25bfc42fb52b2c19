/*
 * Binds the views of one new-friend row into the fields of a NewFriendsAdapter.ViewHolerNewFriend,
 * then releases them. The constructor looks up each view by id under the given root and stores it
 * in the matching holder field. unbind drops the holder reference and nulls those same fields, and
 * it may run only once per binding.
 */
package com.telmetia.friends.newfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class NewFriendsAdapter$ViewHolerNewFriend_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private NewFriendsAdapter.ViewHolerNewFriend target;

  @UiThread
  public NewFriendsAdapter$ViewHolerNewFriend_ViewBinding(NewFriendsAdapter.ViewHolerNewFriend target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the stated type, and ButterKnife's
    // Utils throws otherwise. A layout missing any of these ids therefore fails here, not at first
    // use.
    target.layout = Utils.findRequiredViewAsType(source, R.id.boochat_my_layout, "field 'layout'", LinearLayout.class);
    target.newfriendiconButton = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriendicon_button, "field 'newfriendiconButton'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_headicon, "field 'headIcon'", AvatarImageView.class);
    target.addfriendIcon = Utils.findRequiredViewAsType(source, R.id.boochat_my_addfriendicon, "field 'addfriendIcon'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.boochat_my_close, "field 'close'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_name, "field 'name'", TextView.class);
    target.mBoochatMyIgnore = Utils.findRequiredViewAsType(source, R.id.boochat_my_ignore_button, "field 'mBoochatMyIgnore'", ImageView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_contact, "field 'contact'", TextView.class);
    target.frameLayoutOption = Utils.findRequiredViewAsType(source, R.id.frameLayoutOption, "field 'frameLayoutOption'", FrameLayout.class);
    target.progressBarIgnore = Utils.findRequiredViewAsType(source, R.id.progressBarIgnore, "field 'progressBarIgnore'", ProgressBar.class);
    target.progressBarNewfriendicon = Utils.findRequiredViewAsType(source, R.id.progressBarNewfriendicon, "field 'progressBarNewfriendicon'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsAdapter.ViewHolerNewFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the null check above and throws.
    this.target = null;

    // Nulls each field set in the constructor, one for one, so the holder keeps no reference to
    // the row's views.
    target.layout = null;
    target.newfriendiconButton = null;
    target.headIcon = null;
    target.addfriendIcon = null;
    target.close = null;
    target.name = null;
    target.mBoochatMyIgnore = null;
    target.contact = null;
    target.frameLayoutOption = null;
    target.progressBarIgnore = null;
    target.progressBarNewfriendicon = null;
  }
}
