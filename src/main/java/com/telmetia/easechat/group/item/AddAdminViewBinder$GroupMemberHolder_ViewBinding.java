/*
 * Butter Knife view binding for AddAdminViewBinder.GroupMemberHolder: the constructor looks up
 * R.id.add inside the source view and stores it as an ImageView in the holder's add field.
 * unbind() clears that field and drops the target. A second unbind() throws IllegalStateException,
 * because the target is already null.
 */
package com.telmetia.easechat.group.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AddAdminViewBinder$GroupMemberHolder_ViewBinding implements Unbinder {
  private AddAdminViewBinder.GroupMemberHolder target;

  @UiThread
  public AddAdminViewBinder$GroupMemberHolder_ViewBinding(AddAdminViewBinder.GroupMemberHolder target,
      View source) {
    this.target = target;

    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAdminViewBinder.GroupMemberHolder target = this.target;
    // The target is nulled before the field is cleared, so any later call reaches this check and
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
