/*
 * Butter Knife binding for the empty-state row. The constructor assigns the row's text view using
 * the toro library's R.id.text, and unbind nulls that field again.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.ene.toro.R;

public class EmptyViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private EmptyViewBinder.ViewHolder target;

  @UiThread
  public EmptyViewBinder$ViewHolder_ViewBinding(EmptyViewBinder.ViewHolder target, View source) {
    this.target = target;

    // The view is required and cast to AppCompatTextView, so a layout without this id fails when
    // the holder is built.
    target.appCompatTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'appCompatTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target has already been cleared.
    this.target = null;

    target.appCompatTextView = null;
  }
}
