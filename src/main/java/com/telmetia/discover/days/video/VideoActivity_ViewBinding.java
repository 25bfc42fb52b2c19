/*
 * Binds the six layout views of VideoActivity to its fields and clears them again in unbind.
 * Construction fails if any id is missing or has another type. The one-argument constructor
 * searches the window's decor view, so the content view must already be set, as onCreate does
 * before ButterKnife.bind.
 */
package com.telmetia.discover.days.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.days.widget.StoryView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not of the given class; the quoted field name
    // appears in that error.
    target.storyView = Utils.findRequiredViewAsType(source, R.id.story_view, "field 'storyView'", StoryView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.detail_close, "field 'closeImageView'", AppCompatImageView.class);
    target.replayImageView = Utils.findRequiredViewAsType(source, R.id.replay_view, "field 'replayImageView'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'progressBar'", ProgressBar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyView = null;
    target.playerView = null;
    target.closeImageView = null;
    target.replayImageView = null;
    target.progressBar = null;
    target.photoView = null;
  }
}
