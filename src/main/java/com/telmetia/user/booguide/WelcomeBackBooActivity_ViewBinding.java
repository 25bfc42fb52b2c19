/*
 * Binds WelcomeBackBooActivity's pager, buttons, layout containers and icon views from its layout,
 * and routes clicks on the login, terms and privacy views to the activity's one onClick method.
 * Lookups happen once, in the constructor, in the order shown. unbind clears every bound field
 * along with the three click listeners. The object is single-use: after unbind the target is gone
 * and a second call throws.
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
import com.telmetia.user.booguide.widget.MyViewPager;

import mytypeface.BooTextView;

public class WelcomeBackBooActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which checks it to detect a repeated call.
   */
  private WelcomeBackBooActivity target;

  /**
   * Held separately so that unbind can still remove the listeners after the activity's fields are
   * cleared.
   */
  private View btLoginOkView;
  private View btTermsView;
  private View btPriacyView;

  @UiThread
  public WelcomeBackBooActivity_ViewBinding(WelcomeBackBooActivity target) {
    // Searches the whole window from its decor view, so setContentView must have run beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeBackBooActivity_ViewBinding(final WelcomeBackBooActivity target, View source) {
    this.target = target;

    View view;
    // The pager must be a MyViewPager in the layout; a missing id or a different type stops
    // binding with an exception before any later field is set.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_login_ok, "field 'btLoginOk' and method 'onClick'");
    target.btLoginOk = Utils.castView(view, R.id.bt_login_ok, "field 'btLoginOk'", TextView.class);
    btLoginOkView = view;
    // Shares the debounce gate with every other debouncing listener, so only the first of two
    // rapid taps is delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the terms text is bound without a click handler, so taps on it do not reach onClick.
    target.txtNameTerms = Utils.findRequiredViewAsType(source, R.id.txt_name_terms, "field 'txtNameTerms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_terms, "field 'btTerms' and method 'onClick'");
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
    target.rel_welcome = Utils.findRequiredViewAsType(source, R.id.rel_welcome, "field 'rel_welcome'", RelativeLayout.class);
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
    WelcomeBackBooActivity target = this.target;
    // Fails fast on a repeated unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.btLoginOk = null;
    target.txtNameTerms = null;
    target.btTerms = null;
    target.btPriacy = null;
    target.llGuideOnePoint = null;
    target.rel_welcome = null;
    target.imageLoginNameIconOne = null;
    target.imageLoginNameIconTwo = null;
    target.imageLoginNameIconThree = null;
    target.imageLoginNameIconFour = null;
    target.imageLoginNameIconFive = null;
    target.imageLoginNameIconSix = null;

    // Detaching the listeners breaks their hold on the activity, which each anonymous listener
    // captures through target.
    btLoginOkView.setOnClickListener(null);
    btLoginOkView = null;
    btTermsView.setOnClickListener(null);
    btTermsView = null;
    btPriacyView.setOnClickListener(null);
    btPriacyView = null;
  }
}
