/*
 * Binds one day row of the personal days list. The constructor locates the horizontal
 * RecyclerView, the day label and the post count label inside the row view and stores them in the
 * holder; unbind clears them again. A missing or mistyped view makes construction throw. unbind
 * works only once, because it nulls its target and then rejects a repeat call.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PersonalDaysViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PersonalDaysViewBinder.ViewHolder target;

  @UiThread
  public PersonalDaysViewBinder$ViewHolder_ViewBinding(PersonalDaysViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.personal_days_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.currentDay = Utils.findRequiredViewAsType(source, R.id.current_day, "field 'currentDay'", AppCompatTextView.class);
    target.boosConunt = Utils.findRequiredViewAsType(source, R.id.current_boos, "field 'boosConunt'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDaysViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.currentDay = null;
    target.boosConunt = null;
  }
}
