/*
 * Butter Knife binding for the per-user row holder. The constructor fills in the avatar image, the
 * name label and the nested horizontal list from the row's layout, and unbind nulls all three
 * fields. ViewHolder's constructor creates this binding through ButterKnife.bind, so the fields
 * are ready before any onBindViewHolder runs.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.days.widget.HorizontalRecyclerView;

public class DaysViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DaysViewBinder.ViewHolder target;

  @UiThread
  public DaysViewBinder$ViewHolder_ViewBinding(DaysViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails when the holder is
    // created.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.personal_days_user_avater, "field 'userAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.personal_days_user_name, "field 'userName'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personal_days_recyclerview, "field 'recyclerView'", HorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.recyclerView = null;
  }
}
