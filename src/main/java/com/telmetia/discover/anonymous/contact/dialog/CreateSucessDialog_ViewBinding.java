/*
 * Fills CreateSucessDialog's tvAnonyCongrats and tvOk from the inflated layout and sends tv_ok
 * clicks to onOk through a debouncing listener. unbind reverses this only once: it nulls both
 * fields and the stored click view, and throws if the bindings were already cleared.
 */
package com.telmetia.discover.anonymous.contact.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class CreateSucessDialog_ViewBinding implements Unbinder {
  private CreateSucessDialog target;

  private View view2131953406;

  @UiThread
  public CreateSucessDialog_ViewBinding(final CreateSucessDialog target, View source) {
    this.target = target;

    View view;
    target.tvAnonyCongrats = Utils.findRequiredViewAsType(source, R.id.tv_anony_congrats, "field 'tvAnonyCongrats'", TextView.class);
    // The same view is both the tvOk field and the click source, so one lookup is cast and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onOk'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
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
    // Copied to a local so the dialog's fields can still be cleared after this.target is set to
    // null.
    CreateSucessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnonyCongrats = null;
    target.tvOk = null;

    view2131953406.setOnClickListener(null);
    view2131953406 = null;
  }
}
