/*
 * Binds the load-more row's two views, the loading image and the load-more text, into a
 * LoadMoreViewBinder.ViewHolder by id, and clears them in unbind. A missing id or a wrong view
 * class makes the constructor throw, and a second unbind call throws IllegalStateException.
 */
package com.telmetia.discover.days.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoadMoreViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private LoadMoreViewBinder.ViewHolder target;

  @UiThread
  public LoadMoreViewBinder$ViewHolder_ViewBinding(LoadMoreViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.refresh_image, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.loadMoreTextView = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMoreTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.loadMoreTextView = null;
  }
}
