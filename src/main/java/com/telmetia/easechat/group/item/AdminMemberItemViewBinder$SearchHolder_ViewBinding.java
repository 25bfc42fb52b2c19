/*
 * Butter Knife view binding for AdminMemberItemViewBinder.SearchHolder: the constructor looks up
 * R.id.group_avater, R.id.group_item and R.id.image_owner inside the source view and stores them
 * in the holder's image, name and image_owner fields with the types listed. unbind() clears all
 * three fields and drops the target, so the views are no longer referenced from the holder.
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

public class AdminMemberItemViewBinder$SearchHolder_ViewBinding implements Unbinder {
  private AdminMemberItemViewBinder.SearchHolder target;

  @UiThread
  public AdminMemberItemViewBinder$SearchHolder_ViewBinding(AdminMemberItemViewBinder.SearchHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.group_avater, "field 'image'", AvatarImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_item, "field 'name'", TextView.class);
    target.image_owner = Utils.findRequiredViewAsType(source, R.id.image_owner, "field 'image_owner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminMemberItemViewBinder.SearchHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.image_owner = null;
  }
}
