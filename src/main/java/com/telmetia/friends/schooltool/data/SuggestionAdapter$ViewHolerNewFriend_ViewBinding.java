/*
 * Binds the eight view fields of SuggestionAdapter.ViewHolerNewFriend to children of a row view
 * and clears them again. The constructor looks up each id in source through
 * Utils.findRequiredViewAsType, which fails when a view is absent or has the wrong type; the
 * description string names the field in that failure. unbind may succeed only once per instance,
 * because it nulls the stored target first and a second call then throws IllegalStateException.
 */
package com.telmetia.friends.schooltool.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class SuggestionAdapter$ViewHolerNewFriend_ViewBinding implements Unbinder {
  private SuggestionAdapter.ViewHolerNewFriend target;

  @UiThread
  public SuggestionAdapter$ViewHolerNewFriend_ViewBinding(
      SuggestionAdapter.ViewHolerNewFriend target, View source) {
    // Kept so that unbind can reach the same holder later; once set to null it also marks the
    // binding as already cleared.
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.boochat_my_layout, "field 'layout'", RelativeLayout.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_headicon, "field 'headIcon'", AvatarImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_name, "field 'name'", TextView.class);
    target.mBoochatMyIgnore = Utils.findRequiredViewAsType(source, R.id.boochat_my_ignore_button, "field 'mBoochatMyIgnore'", ImageView.class);
    target.newfriendiconButton = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriendicon_button, "field 'newfriendiconButton'", ImageView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_contact, "field 'contact'", TextView.class);
    target.progressBarIgnore = Utils.findRequiredViewAsType(source, R.id.progressBarIgnore, "field 'progressBarIgnore'", ProgressBar.class);
    target.progressBarNewfriendicon = Utils.findRequiredViewAsType(source, R.id.progressBarNewfriendicon, "field 'progressBarNewfriendicon'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionAdapter.ViewHolerNewFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before resetting the fields sends any repeated unbind into the check
    // above rather than nulling the fields a second time.
    this.target = null;

    // Each view reference is dropped, so the holder no longer points at the row's views after
    // unbinding.
    target.layout = null;
    target.headIcon = null;
    target.name = null;
    target.mBoochatMyIgnore = null;
    target.newfriendiconButton = null;
    target.contact = null;
    target.progressBarIgnore = null;
    target.progressBarNewfriendicon = null;
  }
}
