/*
 * Fills and clears the @BindView fields of ChooseAgeActivity. The constructors look up each view
 * by id under a root view and cast it to the field's type, and unbind sets the same fields back to
 * null.
 */
package com.telmetia.user.age;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.user.widget.LoadingButton;
import com.fenrevex.boom.wopview.controller.widget.WheelView;

import mytypeface.BooTextView;

public class ChooseAgeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind clears it.
   */
  private ChooseAgeActivity target;

  @UiThread
  public ChooseAgeActivity_ViewBinding(ChooseAgeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as initView
    // does after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAgeActivity_ViewBinding(ChooseAgeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type. The quoted string
    // names the field in that error.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_age_view, "field 'mWheelView'", WheelView.class);
    target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mAgeTextView'", BooTextView.class);
    target.mErroHintTextView = Utils.findRequiredViewAsType(source, R.id.error_hint, "field 'mErroHintTextView'", BooTextView.class);
    target.mTermsTextView = Utils.findRequiredViewAsType(source, R.id.bt_terms, "field 'mTermsTextView'", BooTextView.class);
    target.mPriacyTextView = Utils.findRequiredViewAsType(source, R.id.bt_priacy, "field 'mPriacyTextView'", BooTextView.class);
    target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'mLoadingButton'", LoadingButton.class);
    target.rel_choose_age_name = Utils.findRequiredViewAsType(source, R.id.rel_choose_age_name, "field 'rel_choose_age_name'", RelativeLayout.class);
    target.hide_keyboard = Utils.findRequiredViewAsType(source, R.id.hide_keyboard, "field 'hide_keyboard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAgeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity must not touch these fields.
    target.mWheelView = null;
    target.mAgeTextView = null;
    target.mErroHintTextView = null;
    target.mTermsTextView = null;
    target.mPriacyTextView = null;
    target.mLoadingButton = null;
    target.rel_choose_age_name = null;
    target.hide_keyboard = null;
  }
}
