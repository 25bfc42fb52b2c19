/*
 * Finds each view of a CommonRcViewHolder row by resource id, stores it in the holder's matching
 * field, and can later clear those fields again. ButterKnife.bind in the holder's constructor
 * creates this object. A lookup throws, naming the field, if the view is missing or has another
 * type. unbind clears the fields once, and a second call throws.
 */
package com.telmetia.friends.schooltool.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class CommonRcViewHolder_ViewBinding implements Unbinder {
  private CommonRcViewHolder target;

  @UiThread
  public CommonRcViewHolder_ViewBinding(CommonRcViewHolder target, View source) {
    this.target = target;

    // The quoted field names appear only in the error a failed lookup throws.
    target.layout = Utils.findRequiredViewAsType(source, R.id.boochat_my_layout, "field 'layout'", LinearLayout.class);
    target.newfriendiconButton = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriendicon_button, "field 'newfriendiconButton'", TextView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_headicon, "field 'headIcon'", AvatarImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_name, "field 'name'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_contact, "field 'contact'", TextView.class);
    target.progressBarNewfriendicon = Utils.findRequiredViewAsType(source, R.id.progressBarNewfriendicon, "field 'progressBarNewfriendicon'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRcViewHolder target = this.target;
    // target doubles as the "still bound" marker, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's views reachable after unbinding.
    target.layout = null;
    target.newfriendiconButton = null;
    target.headIcon = null;
    target.name = null;
    target.contact = null;
    target.progressBarNewfriendicon = null;
  }
}
