/*
 * Sets the two text fields of a school search row holder from the views text1 and text2 found
 * under the row, and nulls them in unbind. Unbinding twice throws IllegalStateException because
 * the first call clears target.
 */
package com.telmetia.friends.searchschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class SearchLocationSchoolAdapter$SearchSchoolHolder_ViewBinding implements Unbinder {
  private SearchLocationSchoolAdapter.SearchSchoolHolder target;

  @UiThread
  public SearchLocationSchoolAdapter$SearchSchoolHolder_ViewBinding(SearchLocationSchoolAdapter.SearchSchoolHolder target,
      View source) {
    this.target = target;

    // Field names and ids differ: text1 holds the school name and text2 the second line of the
    // result.
    target.mTxtSchoolName = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mTxtSchoolName'", TextView.class);
    target.mTxtSchoolDistance = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mTxtSchoolDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationSchoolAdapter.SearchSchoolHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSchoolName = null;
    target.mTxtSchoolDistance = null;
  }
}
