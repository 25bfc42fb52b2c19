/*
 * Looks up the single date label of a SomeDayViewBinder.ViewHolder by id in the row view and
 * stores it in currentDay. unbind clears that field and the stored holder, and a second unbind
 * throws because the holder is already null.
 */
package com.telmetia.discover.days.story.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class SomeDayViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SomeDayViewBinder.ViewHolder target;

  @UiThread
  public SomeDayViewBinder$ViewHolder_ViewBinding(SomeDayViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws at holder creation if the layout has no such id or the view is not an
    // AppCompatTextView.
    target.currentDay = Utils.findRequiredViewAsType(source, R.id.current_day, "field 'currentDay'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SomeDayViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentDay = null;
  }
}
