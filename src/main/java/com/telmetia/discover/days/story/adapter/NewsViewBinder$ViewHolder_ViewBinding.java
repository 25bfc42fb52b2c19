/*
 * Looks up the three row views of a NewsViewBinder.ViewHolder by resource id inside the inflated
 * row and stores them in the holder's fields, and unbind later sets those fields back to null. The
 * constructor has to run before any bind code reads the fields, and unbind can succeed only once.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class NewsViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private NewsViewBinder.ViewHolder target;

  @UiThread
  public NewsViewBinder$ViewHolder_ViewBinding(NewsViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different type, so a layout
    // change that drops one of these views fails when the holder is created.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'avatar'", AppCompatImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'comment'", AppCompatTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.comment = null;
    target.layout = null;
  }
}
