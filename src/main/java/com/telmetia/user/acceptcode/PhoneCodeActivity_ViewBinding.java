/*
 * Binds nine views of a PhoneCodeActivity layout to the activity's fields and clears them again.
 * Construction looks up each view by resource id within a source view and assigns it to the
 * matching field. unbind may be called only once, after which the activity no longer holds the
 * views.
 */
package com.telmetia.user.acceptcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    // With no source given, views are looked up from the activity window's decor view, so the
    // activity's content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent from source or the view
    // has another type; the quoted field name goes into that error message.
    target.et_registercode_yzm1 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm1, "field 'et_registercode_yzm1'", EditText.class);
    target.et_registercode_yzm2 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm2, "field 'et_registercode_yzm2'", EditText.class);
    target.et_registercode_yzm3 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm3, "field 'et_registercode_yzm3'", EditText.class);
    target.et_registercode_yzm4 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm4, "field 'et_registercode_yzm4'", EditText.class);
    target.bt_registercode_continue = Utils.findRequiredViewAsType(source, R.id.bt_registercode_continue, "field 'bt_registercode_continue'", TextView.class);
    target.tv_registercode_error = Utils.findRequiredViewAsType(source, R.id.tv_registercode_error, "field 'tv_registercode_error'", TextView.class);
    target.et_registercode_tip2 = Utils.findRequiredViewAsType(source, R.id.et_registercode_tip2, "field 'et_registercode_tip2'", TextView.class);
    target.bt_received_code = Utils.findRequiredViewAsType(source, R.id.bt_received_code, "field 'bt_received_code'", TextView.class);
    target.bt_registercode_view = Utils.findRequiredViewAsType(source, R.id.bt_registercode_view, "field 'bt_registercode_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCodeActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_registercode_yzm1 = null;
    target.et_registercode_yzm2 = null;
    target.et_registercode_yzm3 = null;
    target.et_registercode_yzm4 = null;
    target.bt_registercode_continue = null;
    target.tv_registercode_error = null;
    target.et_registercode_tip2 = null;
    target.bt_received_code = null;
    target.bt_registercode_view = null;
  }
}
