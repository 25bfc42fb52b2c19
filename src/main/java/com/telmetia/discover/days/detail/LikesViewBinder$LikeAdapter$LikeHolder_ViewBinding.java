/*
 * Looks up the avatar image view and the "more" text view inside one like cell by their ids, casts
 * them and stores them in the holder's fields, failing if either view is absent. unbind sets both
 * fields back to null so the holder stops referring to the views.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class LikesViewBinder$LikeAdapter$LikeHolder_ViewBinding implements Unbinder {
  private LikesViewBinder.LikeAdapter.LikeHolder target;

  @UiThread
  public LikesViewBinder$LikeAdapter$LikeHolder_ViewBinding(LikesViewBinder.LikeAdapter.LikeHolder target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.days_user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.days_user_likes_more, "field 'moreTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesViewBinder.LikeAdapter.LikeHolder target = this.target;
    // Target is cleared on the first unbind, so a second call fails here and each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.moreTextView = null;
  }
}
