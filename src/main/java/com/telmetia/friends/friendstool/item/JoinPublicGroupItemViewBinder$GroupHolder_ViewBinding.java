/*
 * Finds the icon and label of a JoinPublicGroupItemViewBinder.GroupHolder in the row view and
 * writes them into the holder, then nulls them on unbind. ButterKnife.bind in the holder's
 * constructor locates this class by the holder's binary name with "_ViewBinding" appended.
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

public class JoinPublicGroupItemViewBinder$GroupHolder_ViewBinding implements Unbinder {
  private JoinPublicGroupItemViewBinder.GroupHolder target;

  @UiThread
  public JoinPublicGroupItemViewBinder$GroupHolder_ViewBinding(
      JoinPublicGroupItemViewBinder.GroupHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw IllegalStateException
    // with the field description.
    target.publicGroupJoinIv = Utils.findRequiredViewAsType(source, R.id.publicGroupJoinIv, "field 'publicGroupJoinIv'", ImageView.class);
    target.tname = Utils.findRequiredViewAsType(source, R.id.tname, "field 'tname'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinPublicGroupItemViewBinder.GroupHolder target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references once unbound.
    target.publicGroupJoinIv = null;
    target.tname = null;
  }
}
