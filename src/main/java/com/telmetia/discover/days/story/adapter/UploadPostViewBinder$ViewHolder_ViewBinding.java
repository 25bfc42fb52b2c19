/*
 * Looks up the four views of an UploadPostViewBinder.ViewHolder (thumbnail, status text, progress
 * bar and close icon) by id in the row and stores them in the holder. It is reached through
 * ButterKnife.bind in the holder's constructor, before any bind runs. unbind nulls all four fields
 * and the stored holder, and throws if called again.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UploadPostViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UploadPostViewBinder.ViewHolder target;

  @UiThread
  public UploadPostViewBinder$ViewHolder_ViewBinding(UploadPostViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at holder creation if the id is missing or the view has a different type.
    // The thumbnail must be a SimpleDraweeView so the binder can set its hierarchy.
    target.leftAvatar = Utils.findRequiredViewAsType(source, R.id.send_left_avatar, "field 'leftAvatar'", SimpleDraweeView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.send_status, "field 'status'", AppCompatTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.upload_close, "field 'delete'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPostViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftAvatar = null;
    target.status = null;
    target.progressBar = null;
    target.delete = null;
  }
}
