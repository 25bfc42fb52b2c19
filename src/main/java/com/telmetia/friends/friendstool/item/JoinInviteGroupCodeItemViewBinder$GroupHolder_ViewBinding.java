/*
 * Looks up the icon and label views of a JoinInviteGroupCodeItemViewBinder.GroupHolder in its row
 * view, stores them in the holder's fields, and clears those fields again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * "_ViewBinding" and runs its constructor.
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

public class JoinInviteGroupCodeItemViewBinder$GroupHolder_ViewBinding implements Unbinder {
  private JoinInviteGroupCodeItemViewBinder.GroupHolder target;

  @UiThread
  public JoinInviteGroupCodeItemViewBinder$GroupHolder_ViewBinding(
      JoinInviteGroupCodeItemViewBinder.GroupHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is missing from the row or the view has the wrong type.
    target.publicGroupJoinIv = Utils.findRequiredViewAsType(source, R.id.publicGroupJoinIv, "field 'publicGroupJoinIv'", ImageView.class);
    target.tname = Utils.findRequiredViewAsType(source, R.id.tname, "field 'tname'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinInviteGroupCodeItemViewBinder.GroupHolder target = this.target;
    // Unbind may run only once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first keeps this binding from holding the holder after it is cleared.
    this.target = null;

    target.publicGroupJoinIv = null;
    target.tname = null;
  }
}
