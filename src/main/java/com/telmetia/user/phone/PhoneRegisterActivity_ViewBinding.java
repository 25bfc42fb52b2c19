/*
 * Binds fifteen views from PhoneRegisterActivity's layout into that activity's fields, and clears
 * them again. The two-argument constructor looks up each view by id under a root view and casts it
 * to the field's declared type. unbind() nulls every one of those fields and drops the stored
 * activity. Each binding can be unbound only once: a second unbind() finds the target already
 * cleared and throws IllegalStateException.
 */
package com.telmetia.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.user.widget.LoadingButton;

public class PhoneRegisterActivity_ViewBinding implements Unbinder{
  /**
   * The activity whose fields are filled in; unbind() sets this to null, and that null is the sign
   * that the bindings were cleared.
   */
  private PhoneRegisterActivity target;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // has another type. A layout change that drops or retypes one of these views therefore fails
    // here at bind time, not later as a null field.
    target.relMcc = Utils.findRequiredViewAsType(source, R.id.rel_mcc, "field \'relMcc\'", RelativeLayout.class);
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field \'llPhoneNumber\'", LinearLayout.class);
    target.inputTextEmail = Utils.findRequiredViewAsType(source, R.id.input_text_email, "field \'inputTextEmail\'", EditText.class);
    target.txtEmailNumber = Utils.findRequiredViewAsType(source, R.id.txt_email_number, "field \'txtEmailNumber\'", TextView.class);
    target.txtErrorEmail = Utils.findRequiredViewAsType(source, R.id.txt_error_email, "field \'txtErrorEmail\'", TextView.class);
    target.txtErrorLogin = Utils.findRequiredViewAsType(source, R.id.txt_error_login, "field \'txtErrorLogin\'", TextView.class);
    target.llEmailSigin = Utils.findRequiredViewAsType(source, R.id.ll_email_sigin, "field \'llEmailSigin\'", LinearLayout.class);
    target.circleViewPoll = Utils.findRequiredViewAsType(source, R.id.circle_view_poll, "field \'circleViewPoll\'", RelativeLayout.class);
    target.txt_error_phone = Utils.findRequiredViewAsType(source, R.id.txt_error_phone, "field \'txt_error_phone\'", TextView.class);
    target.txt_phone_register = Utils.findRequiredViewAsType(source, R.id.txt_phone_register, "field \'txt_phone_register\'", TextView.class);
    // The field names do not follow the ids here: mLoadingButton comes from bt_continue and
    // mLoadingButtoned from bt_continued, both as LoadingButton.
    target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field \'mLoadingButton\'", LoadingButton.class);
    target.mLoadingButtoned = Utils.findRequiredViewAsType(source, R.id.bt_continued, "field \'mLoadingButtoned\'", LoadingButton.class);
    target.txt_phone_mcc = Utils.findRequiredViewAsType(source, R.id.txt_phone_mcc, "field \'txt_phone_mcc\'", TextView.class);
    target.txt_email_phone = Utils.findRequiredViewAsType(source, R.id.txt_email_phone, "field \'txt_email_phone\'", TextView.class);
    target.input_text_phone = Utils.findRequiredViewAsType(source, R.id.input_text_phone, "field \'input_text_phone\'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is nulled, so the check and every clearing
    // line below work on the same activity.
    PhoneRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fifteen fields the constructor sets; a newly bound field has to be added
    // to both lists.
    target.relMcc = null;
    target.llPhoneNumber = null;
    target.inputTextEmail = null;
    target.txtEmailNumber = null;
    target.txtErrorEmail = null;
    target.txtErrorLogin = null;
    target.llEmailSigin = null;
    target.circleViewPoll = null;
    target.txt_error_phone = null;
    target.txt_phone_register = null;
    target.mLoadingButton = null;
    target.mLoadingButtoned = null;
    target.txt_phone_mcc = null;
    target.txt_email_phone = null;
    target.input_text_phone = null;
  }
}
