/*
 * Finds the avatar image and the name text in a liker row by their ids, casts them and stores them
 * in the holder, failing at construction if either view is missing. unbind nulls both fields and
 * the stored target so the holder no longer refers to the views.
 */
package com.telmetia.discover.days.detail.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class LikeViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private LikeViewBinder.ViewHolder target;

  @UiThread
  public LikeViewBinder$ViewHolder_ViewBinding(LikeViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.follower_avatar, "field 'avatar'", AppCompatImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.follower_name, "field 'username'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeViewBinder.ViewHolder target = this.target;
    // Target is already null after the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
  }
}
