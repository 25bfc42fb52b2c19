/*
 * Connects an AnonyBInputDialog to its inflated layout: the constructor finds each view by id,
 * stores it in the dialog's fields and routes clicks on the close and OK views to onClose and
 * onOk. unbind undoes all of this and may run only once.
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

public class AnonyBInputDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AnonyBInputDialog target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view2131953336;

  private View view2131953340;

  @UiThread
  public AnonyBInputDialog_ViewBinding(final AnonyBInputDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the description text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'onClose'");
    target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", Button.class);
    view2131953336 = view;
    // Debounced, so a rapid second tap does not call onClose again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    // Looks up the view and casts it to EditText in one step, failing if either step fails.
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
    AnonyBInputDialog target = this.target;
    // A second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogClose = null;
    target.mFirstName = null;
    target.mDialogOK = null;
    target.EmojiTextView = null;

    // Removing the listeners drops their reference to the dialog.
    view2131953336.setOnClickListener(null);
    view2131953336 = null;
    view2131953340.setOnClickListener(null);
    view2131953340 = null;
  }
}
