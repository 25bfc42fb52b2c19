/*
 * Butter Knife binding for the post cell inside a user's horizontal list. The constructor assigns
 * the thumbnail view and the time label to the holder's fields, and unbind sets them back to null.
 * DaysHolder's constructor creates this binding through ButterKnife.bind.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DaysViewBinder$DaysAdapter$DaysHolder_ViewBinding implements Unbinder {
  private DaysViewBinder.DaysAdapter.DaysHolder target;

  @UiThread
  public DaysViewBinder$DaysAdapter$DaysHolder_ViewBinding(
      DaysViewBinder.DaysAdapter.DaysHolder target, View source) {
    this.target = target;

    // Both views are required and cast to their field types, so a layout without either id fails
    // when the holder is created.
    target.dataView = Utils.findRequiredViewAsType(source, R.id.day_data_view, "field 'dataView'", SimpleDraweeView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'time'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysViewBinder.DaysAdapter.DaysHolder target = this.target;
    // A repeated unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataView = null;
    target.time = null;
  }
}
