/*
 * Wires the comment row's six child views into a CommentListViewBinder.ViewHolder and clears them
 * again. The constructor looks each view up by id under the given root, casts it to the field's
 * type and assigns it. unbind drops those references so the holder no longer keeps the views, and
 * it may run only once per instance.
 */
package com.telmetia.discover.days.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommentListViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private CommentListViewBinder.ViewHolder target;

  @UiThread
  public CommentListViewBinder$ViewHolder_ViewBinding(CommentListViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view has
    // another class; the quoted field name only appears in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.comment_user_avatar, "field 'avatar'", AppCompatImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'username'", AppCompatTextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.comment_photo, "field 'photo'", SimpleDraweeView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'content'", AppCompatTextView.class);
    target.heart = Utils.findRequiredViewAsType(source, R.id.detail_heart, "field 'heart'", AppCompatImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'time'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.username = null;
    target.photo = null;
    target.content = null;
    target.heart = null;
    target.time = null;
  }
}
