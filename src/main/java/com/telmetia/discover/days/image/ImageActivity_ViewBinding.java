/*
 * Binding for ImageActivity. The one-argument constructor searches the whole window, the
 * two-argument one a given root, and both write the photo, loading and close views into the
 * activity's fields. unbind() nulls them and drops the target, and a second call throws.
 */
package com.telmetia.discover.days.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.chat.R;

/**
 * Binds ImageActivity's views by id from the activity's window into its fields; unbind() releases
 * them.
 */
public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // The activity's content must already be set, or the ids are not found and the lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    this.target = target;

    // The first failed lookup throws, so the fields after it are left unset.
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'progressBar'", ProgressBar.class);
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.detail_close, "field 'closeImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.progressBar = null;
    target.closeImageView = null;
  }
}
