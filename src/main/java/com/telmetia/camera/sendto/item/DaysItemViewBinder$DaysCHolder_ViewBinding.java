/*
 * Connects a DaysCHolder to the views of its row. The constructor looks up the selection icon and
 * the name text by id in the inflated row and stores them in the holder's fields; unbind later
 * sets those fields back to null. A missing view or one of the wrong type fails at construction,
 * not at first use.
 */
package com.telmetia.camera.sendto.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class DaysItemViewBinder$DaysCHolder_ViewBinding implements Unbinder {
  private DaysItemViewBinder.DaysCHolder target;

  @UiThread
  public DaysItemViewBinder$DaysCHolder_ViewBinding(
      DaysItemViewBinder.DaysCHolder target,
      View source) {
    this.target = target;

    target.userSelect = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'userSelect'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", BooTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysItemViewBinder.DaysCHolder target = this.target;
    // A binding can be cleared only once: a second unbind finds target already null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userSelect = null;
    target.mTvUserName = null;
  }
}
