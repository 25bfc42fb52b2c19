/*
 * Connects GuideWelcomeActivity's view fields to its layout and wires its click handling. The
 * constructor looks up each required view by id in the source tree, casts it to the field's type
 * and assigns it. Six of these views also get a debouncing listener that forwards to the
 * activity's single onClick, so that method must tell them apart by view. unbind reverses all of
 * this and may run only once; after it, the activity's view fields are null.
 */
package com.telmetia.user.booguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

import mytypeface.BooTextView;

public class GuideWelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; a null value is what marks the binding as cleared.
   */
  private GuideWelcomeActivity target;

  /**
   * Private copies of the clickable views, kept because unbind nulls the activity's fields first
   * and still needs these to detach the listeners.
   */
  private View btLoginOkView;
  private View txtErrorEmailView;
  private View txtLoginView;
  private View txtNameTermsView;
  private View btTermsView;
  private View btPriacyView;

  @UiThread
  public GuideWelcomeActivity_ViewBinding(GuideWelcomeActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideWelcomeActivity_ViewBinding(final GuideWelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws when the
    // view is not a TextView; both name the field in their message.
    view = Utils.findRequiredView(source, R.id.bt_login_ok, "field 'btLoginOk' and method 'onClick'");
    target.btLoginOk = Utils.castView(view, R.id.bt_login_ok, "field 'btLoginOk'", TextView.class);
    btLoginOkView = view;
    // DebouncingOnClickListener shares one gate across all such listeners and drops clicks until
    // the main thread re-opens it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.txt_already_name = Utils.findRequiredViewAsType(source, R.id.txt_already_name, "field 'txt_already_name'", TextView.class);
    target.rel_main = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'rel_main'", LinearLayout.class);
    target.rel_welcome = Utils.findRequiredViewAsType(source, R.id.rel_welcome, "field 'rel_welcome'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_error_email, "field 'txt_error_email' and method 'onClick'");
    target.txt_error_email = Utils.castView(view, R.id.txt_error_email, "field 'txt_error_email'", TextView.class);
    txtErrorEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txtLogin' and method 'onClick'");
    target.txtLogin = Utils.castView(view, R.id.txt_login, "field 'txtLogin'", TextView.class);
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relPointOne = Utils.findRequiredViewAsType(source, R.id.rel_point_one, "field 'relPointOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_name_terms, "field 'txtNameTerms' and method 'onClick'");
    target.txtNameTerms = Utils.castView(view, R.id.txt_name_terms, "field 'txtNameTerms'", TextView.class);
    txtNameTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_terms, "field 'btTerms' and method 'onClick'");
    // The terms and privacy entries are bound as BooTextView, so the layout must declare that type
    // at these ids.
    target.btTerms = Utils.castView(view, R.id.bt_terms, "field 'btTerms'", BooTextView.class);
    btTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_priacy, "field 'btPriacy' and method 'onClick'");
    target.btPriacy = Utils.castView(view, R.id.bt_priacy, "field 'btPriacy'", BooTextView.class);
    btPriacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGuideOnePoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_one_point, "field 'llGuideOnePoint'", LinearLayout.class);
    target.imageLoginNameIconOne = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_one, "field 'imageLoginNameIconOne'", ImageView.class);
    target.imageLoginNameIconTwo = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_two, "field 'imageLoginNameIconTwo'", ImageView.class);
    target.imageLoginNameIconThree = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_three, "field 'imageLoginNameIconThree'", ImageView.class);
    target.imageLoginNameIconFour = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_four, "field 'imageLoginNameIconFour'", ImageView.class);
    target.imageLoginNameIconFive = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_five, "field 'imageLoginNameIconFive'", ImageView.class);
    target.imageLoginNameIconSix = Utils.findRequiredViewAsType(source, R.id.image_login_name_icon_six, "field 'imageLoginNameIconSix'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideWelcomeActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds its views through them once unbind
    // returns.
    target.btLoginOk = null;
    target.txt_already_name = null;
    target.rel_main = null;
    target.rel_welcome = null;
    target.txt_error_email = null;
    target.txtLogin = null;
    target.relPointOne = null;
    target.txtNameTerms = null;
    target.btTerms = null;
    target.btPriacy = null;
    target.llGuideOnePoint = null;
    target.imageLoginNameIconOne = null;
    target.imageLoginNameIconTwo = null;
    target.imageLoginNameIconThree = null;
    target.imageLoginNameIconFour = null;
    target.imageLoginNameIconFive = null;
    target.imageLoginNameIconSix = null;

    // Listeners are removed because each one captures target; left in place, the views would keep
    // a path back to the activity.
    btLoginOkView.setOnClickListener(null);
    btLoginOkView = null;
    txtErrorEmailView.setOnClickListener(null);
    txtErrorEmailView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    txtNameTermsView.setOnClickListener(null);
    txtNameTermsView = null;
    btTermsView.setOnClickListener(null);
    btTermsView = null;
    btPriacyView.setOnClickListener(null);
    btPriacyView = null;
  }
}
