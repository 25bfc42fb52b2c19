/*
 * Ties an AnonyCInputDialog to its layout: the constructor looks up views by id, assigns the
 * dialog's fields and forwards clicks on the close and OK views to onClose and onOk. unbind
 * reverses this and can be called just once.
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

public class AnonyCInputDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AnonyCInputDialog target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View view2131953336;

  private View view2131953340;

  @UiThread
  public AnonyCInputDialog_ViewBinding(final AnonyCInputDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent; the text describes the field and method for
    // that message.
    view = Utils.findRequiredView(source, R.id.dialog_close, "field 'mDialogClose' and method 'onClose'");
    target.mDialogClose = Utils.castView(view, R.id.dialog_close, "field 'mDialogClose'", Button.class);
    view2131953336 = view;
    // Debounced, so quick repeated taps do not stack onClose calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    // Finds the view and casts it to EditText together.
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
    AnonyCInputDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogClose = null;
    target.mFirstName = null;
    target.mDialogOK = null;
    target.EmojiTextView = null;

    // Detaching the listeners stops the views from referencing the dialog.
    view2131953336.setOnClickListener(null);
    view2131953336 = null;
    view2131953340.setOnClickListener(null);
    view2131953340 = null;
  }
}
