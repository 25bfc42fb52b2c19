/*
 * Binds the two views of one thumbnail cell in the nested horizontal day list. The constructor
 * finds the image view and the time text by id inside the cell's root and assigns them to the
 * holder, and unbind nulls both fields. A lookup throws if either id is absent or the view has the
 * wrong type, and a second unbind also throws.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PersonalDaysViewBinder$DaysAdapter$DaysHolder_ViewBinding implements Unbinder {
  private PersonalDaysViewBinder.DaysAdapter.DaysHolder target;

  @UiThread
  public PersonalDaysViewBinder$DaysAdapter$DaysHolder_ViewBinding(PersonalDaysViewBinder.DaysAdapter.DaysHolder target,
      View source) {
    this.target = target;

    target.dataView = Utils.findRequiredViewAsType(source, R.id.day_data_view, "field 'dataView'", SimpleDraweeView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.day_time, "field 'time'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDaysViewBinder.DaysAdapter.DaysHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataView = null;
    target.time = null;
  }
}
