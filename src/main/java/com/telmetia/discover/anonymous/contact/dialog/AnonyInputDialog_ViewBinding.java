/*
 * Connects AnonyInputDialog's annotated fields and click methods to views in its inflated layout,
 * and undoes that in unbind. The constructor finds each required view, casts it to the field's
 * type, and keeps the two clickable views so unbind can detach their listeners. Clicks on close go
 * to onClose and clicks on OK go to onOk. unbind may run only once.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonyInputDialog_ViewBinding implements Unbinder {
  private AnonyInputDialog target;

  /**
   * Kept only so unbind can remove the close button's click listener.
   */
  private View view2131953336;

  private View view2131953340;

  @UiThread
  public AnonyInputDialog_ViewBinding(final AnonyInputDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'onClose'");
    target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", Button.class);
    view2131953336 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.edit_first_name, "field 'mFirstName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_dialog_ok, "field 'mDialogOK' and method 'onOk'");
    target.mDialogOK = Utils.castView(view, R.id.txt_dialog_ok, "field 'mDialogOK'", TextView.class);
    view2131953340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
    target.EmojiTextView = Utils.findRequiredViewAsType(source, R.id.tv_anony_congrats, "field 'EmojiTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonyInputDialog target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the dialog; any later use of them in the
    // dialog gets null.
    target.mDialogClose = null;
    target.mFirstName = null;
    target.mDialogOK = null;
    target.EmojiTextView = null;

    view2131953336.setOnClickListener(null);
    view2131953336 = null;
    view2131953340.setOnClickListener(null);
    view2131953340 = null;
  }
}
