/*
 * Looks up the four views of one heart list row by id under the row's root view and clears them on
 * unbind. Every lookup is required, so a row layout without one of these ids fails when the holder
 * is built. The target reference is cleared before the fields, so a second unbind throws.
 */
package com.telmetia.discover.anonymous.heart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ReceiveHeartAdapter$HeartHolder_ViewBinding implements Unbinder {
  private ReceiveHeartAdapter.HeartHolder target;

  @UiThread
  public ReceiveHeartAdapter$HeartHolder_ViewBinding(ReceiveHeartAdapter.HeartHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is missing or the
    // view is of another type.
    target.heartAvater = Utils.findRequiredViewAsType(source, R.id.iv_receive_heart_icon, "field 'heartAvater'", ImageView.class);
    target.receiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_heart_time, "field 'receiveTime'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_receive_heart_description, "field 'description'", TextView.class);
    target.mRelHeartList = Utils.findRequiredViewAsType(source, R.id.rel_heartList, "field 'mRelHeartList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveHeartAdapter.HeartHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartAvater = null;
    target.receiveTime = null;
    target.description = null;
    target.mRelHeartList = null;
  }
}
