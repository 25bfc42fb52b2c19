/*
 * Fills the four view fields of an EmptyCHolder from its inflated layout and nulls them again on
 * unbind. Each lookup checks both the id and the view class, so a layout missing one of these ids,
 * or using a different widget type, throws when the holder is created rather than on first use.
 */
package com.telmetia.friends.friendstool.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class EmptyItemViewBinder$EmptyCHolder_ViewBinding implements Unbinder {
  private EmptyItemViewBinder.EmptyCHolder target;

  @UiThread
  public EmptyItemViewBinder$EmptyCHolder_ViewBinding(EmptyItemViewBinder.EmptyCHolder target,
      View source) {
    this.target = target;

    target.mAddContactIv = Utils.findRequiredViewAsType(source, R.id.add_contact_iv, "field 'mAddContactIv'", ImageView.class);
    target.mAddContactTv = Utils.findRequiredViewAsType(source, R.id.add_contact_tv, "field 'mAddContactTv'", BooTextView.class);
    target.mAddContactBt = Utils.findRequiredViewAsType(source, R.id.add_contact_btn, "field 'mAddContactBt'", TextView.class);
    target.joinnPublicGroupBt = Utils.findRequiredViewAsType(source, R.id.join_public_group_btn, "field 'joinnPublicGroupBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyItemViewBinder.EmptyCHolder target = this.target;
    // Clearing target on the first unbind makes a second call throw here, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddContactIv = null;
    target.mAddContactTv = null;
    target.mAddContactBt = null;
    target.joinnPublicGroupBt = null;
  }
}
