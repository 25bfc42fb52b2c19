/*
 * Looks up the eight views of InviteItemViewBinder.InviteHolder in the inflated invite row by id
 * and assigns them. An absent id throws an exception that names the field. unbind nulls all eight
 * so the holder keeps no view references, and it may run only once.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class InviteItemViewBinder$InviteHolder_ViewBinding implements Unbinder {
  private InviteItemViewBinder.InviteHolder target;

  @UiThread
  public InviteItemViewBinder$InviteHolder_ViewBinding(InviteItemViewBinder.InviteHolder target,
      View source) {
    this.target = target;

    // Each lookup also casts to the field's declared type, so an id that points at a view of
    // another class fails here, at bind time.
    target.layout = Utils.findRequiredViewAsType(source, R.id.boochat_my_layout, "field 'layout'", LinearLayout.class);
    target.newfriendiconButton = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriendicon_button, "field 'newfriendiconButton'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userHead2 = Utils.findRequiredViewAsType(source, R.id.user_head2, "field 'userHead2'", BooTextView.class);
    target.addfriendIcon = Utils.findRequiredViewAsType(source, R.id.boochat_my_addfriendicon, "field 'addfriendIcon'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.boochat_my_close, "field 'close'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_name, "field 'name'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.boochat_my_newfriends_contact, "field 'contact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteItemViewBinder.InviteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.layout = null;
    target.newfriendiconButton = null;
    target.userAvatar = null;
    target.userHead2 = null;
    target.addfriendIcon = null;
    target.close = null;
    target.name = null;
    target.contact = null;
  }
}
