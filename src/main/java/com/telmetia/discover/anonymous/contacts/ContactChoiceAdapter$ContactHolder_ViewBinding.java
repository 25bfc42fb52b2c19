/*
 * Connects a contact row's holder to its views. The constructor looks up the check mark, the name
 * text, the name-based avatar and the round photo by id under the source view, and writes each one
 * into the holder. unbind() sets those same four fields back to null. Every lookup is required, so
 * a layout that lacks any of the ids fails with an exception when the binding is built, not later
 * when a row is filled.
 */
package com.telmetia.discover.anonymous.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.XCRoundImageView;

public class ContactChoiceAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ContactChoiceAdapter.ContactHolder target;

  @UiThread
  public ContactChoiceAdapter$ContactHolder_ViewBinding(ContactChoiceAdapter.ContactHolder target,
      View source) {
    this.target = target;

    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.tv_contact_checked, "field 'checkedTextView'", CheckedTextView.class);
    target.mTvContactsName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name, "field 'mTvContactsName'", TextView.class);
    target.mLoveAnonyName = Utils.findRequiredViewAsType(source, R.id.tv_contact_anonymous, "field 'mLoveAnonyName'", AvatarTextView.class);
    target.mLovePhote = Utils.findRequiredViewAsType(source, R.id.iv_contact_photo, "field 'mLovePhote'", XCRoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactChoiceAdapter.ContactHolder target = this.target;
    // unbind works only once: the target is dropped before the fields are cleared, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
    target.mTvContactsName = null;
    target.mLoveAnonyName = null;
    target.mLovePhote = null;
  }
}
