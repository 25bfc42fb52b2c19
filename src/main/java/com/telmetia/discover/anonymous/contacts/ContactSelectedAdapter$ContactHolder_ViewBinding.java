/*
 * Connects a selected-contact holder to its name view by id, and clears that field on unbind. A
 * missing id fails with an exception when the binding is built.
 */
package com.telmetia.discover.anonymous.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ContactSelectedAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ContactSelectedAdapter.ContactHolder target;

  @UiThread
  public ContactSelectedAdapter$ContactHolder_ViewBinding(ContactSelectedAdapter.ContactHolder target,
      View source) {
    this.target = target;

    target.mTvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSelectedAdapter.ContactHolder target = this.target;
    // unbind works only once, because the target is cleared before the field is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContactsName = null;
  }
}
