/*
 * Connects a section-label holder to its single title view by id, and clears that field on unbind.
 * A layout without the id fails with an exception when the binding is built.
 */
package com.telmetia.discover.anonymous.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ContactChoiceAdapter$LabelHolder_ViewBinding implements Unbinder {
  private ContactChoiceAdapter.LabelHolder target;

  @UiThread
  public ContactChoiceAdapter$LabelHolder_ViewBinding(ContactChoiceAdapter.LabelHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactChoiceAdapter.LabelHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
