/*
 * Binds a DaysDetailViewBinder.ViewHolder's view fields to the children of one row view, and
 * releases them again. The constructor finds each child by id and assigns it to the holder. unbind
 * clears the same seven fields and may be called only once per instance.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class DaysDetailViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which marks the bindings as
   * released.
   */
  private DaysDetailViewBinder.ViewHolder target;

  @UiThread
  public DaysDetailViewBinder$ViewHolder_ViewBinding(DaysDetailViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so the row layout must contain all seven views.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.days_user_avatar, "field 'userAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.days_user_name, "field 'userName'", AppCompatTextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.days_preview, "field 'photoView'", SimpleDraweeView.class);
    target.postTime = Utils.findRequiredViewAsType(source, R.id.days_post_time, "field 'postTime'", AppCompatTextView.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.detail_heart, "field 'likeView'", AppCompatImageView.class);
    target.replyView = Utils.findRequiredViewAsType(source, R.id.detail_reply, "field 'replyView'", AppCompatImageView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.replay_view, "field 'playView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysDetailViewBinder.ViewHolder target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.photoView = null;
    target.postTime = null;
    target.likeView = null;
    target.replyView = null;
    target.playView = null;
  }
}
