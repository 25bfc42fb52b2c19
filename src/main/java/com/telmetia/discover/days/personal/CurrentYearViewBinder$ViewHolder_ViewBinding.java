/*
 * Connects a CurrentYearViewBinder.ViewHolder to its row layout. The constructor looks up the year
 * and post-count text views by id and stores them in the holder's fields, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor is what creates this binding.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class CurrentYearViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CurrentYearViewBinder.ViewHolder target;

  @UiThread
  public CurrentYearViewBinder$ViewHolder_ViewBinding(CurrentYearViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The view must exist and be an AppCompatTextView, otherwise the lookup throws and the quoted
    // field name appears in the error.
    target.currentYear = Utils.findRequiredViewAsType(source, R.id.current_year, "field 'currentYear'", AppCompatTextView.class);
    target.totalBoos = Utils.findRequiredViewAsType(source, R.id.total_boos, "field 'totalBoos'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentYearViewBinder.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentYear = null;
    target.totalBoos = null;
  }
}
