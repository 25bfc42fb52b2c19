/*
 * Wires one comment row's views into its holder: the constructor looks up six views by id in the
 * inflated row and stores each in the matching holder field, and unbind later sets all six fields
 * to null so the holder stops referencing them. The constructor must run first, and unbind may
 * then run once.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class CommentViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CommentViewBinder.ViewHolder target;

  @UiThread
  public CommentViewBinder$ViewHolder_ViewBinding(CommentViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the found view is not the given
    // class; the quoted field name appears in that error message.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'userName'", AppCompatTextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTime'", AppCompatTextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", AppCompatTextView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'replyTextView'", AppCompatTextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewBinder.ViewHolder target = this.target;
    // A second unbind sees target already cleared and throws, so each binding can only be released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled so this binding no longer holds the holder even though
    // the local copy is used below.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.commentTime = null;
    target.commentContent = null;
    target.replyTextView = null;
    target.commentLayout = null;
  }
}
