/*
 * Connects the two @BindView fields of PersonalBottomDialog to views in its inflated layout, and
 * clears them on unbind. The ButterKnife.bind call in the dialog's onCreateView is what builds it.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PersonalBottomDialog_ViewBinding implements Unbinder {
  private PersonalBottomDialog target;

  @UiThread
  public PersonalBottomDialog_ViewBinding(PersonalBottomDialog target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is not an AppCompatTextView, and the
    // error names the field.
    target.friendCommentsTextView = Utils.findRequiredViewAsType(source, R.id.friend_comments, "field 'friendCommentsTextView'", AppCompatTextView.class);
    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalBottomDialog target = this.target;
    // Once unbound, target is null, so any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendCommentsTextView = null;
    target.cancelTextView = null;
  }
}
