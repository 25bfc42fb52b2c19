/*
 * Wires the tv_ok view in CreateFailedDialog's layout to its onOk method and removes that wiring
 * in unbind. No view is stored on the dialog itself, so only the listener reference needs
 * clearing.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class CreateFailedDialog_ViewBinding implements Unbinder {
  private CreateFailedDialog target;

  private View view2131953406;

  @UiThread
  public CreateFailedDialog_ViewBinding(final CreateFailedDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming onOk if tv_ok is missing.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOk'");
    view2131953406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target without a local copy because no fields of the dialog need resetting.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
  }
}
