/*
 * Binds the profile screen's views to ProfileActivity fields and connects three taps: the male and
 * female options go to onMaleCheck and onFemaleCheck, and the go button goes to onGo. The two
 * gender views are stored and also take taps, while the go button takes taps but is not stored on
 * the activity. unbind clears the stored fields and removes each of the three listeners, and it
 * can run only once.
 */
package com.telmetia.discover.anonymous.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Each of the three view fields keeps a tapped view so unbind can remove its listener.
   */
  private View view2131952134;

  private View view2131952132;

  private View view2131952130;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mLLboy = Utils.findRequiredViewAsType(source, R.id.ll_boy, "field 'mLLboy'", LinearLayout.class);
    target.mLLGirl = Utils.findRequiredViewAsType(source, R.id.ll_girl, "field 'mLLGirl'", LinearLayout.class);
    // If the lookup fails, the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ctv_profile_male, "field 'mMaleCheckedTextView' and method 'onMaleCheck'");
    target.mMaleCheckedTextView = Utils.castView(view, R.id.ctv_profile_male, "field 'mMaleCheckedTextView'", CheckedTextView.class);
    view2131952134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaleCheck(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_profile_female, "field 'mFemaleCheckedTextView' and method 'onFemaleCheck'");
    target.mFemaleCheckedTextView = Utils.castView(view, R.id.ctv_profile_female, "field 'mFemaleCheckedTextView'", CheckedTextView.class);
    view2131952132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleCheck(v);
      }
    });
    // Not cast or stored: onGo needs only the tap, not a field.
    view = Utils.findRequiredView(source, R.id.tv_go, "method 'onGo'");
    view2131952130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLboy = null;
    target.mLLGirl = null;
    target.mMaleCheckedTextView = null;
    target.mFemaleCheckedTextView = null;

    // Clearing the listeners releases the anonymous classes' hold on the activity.
    view2131952134.setOnClickListener(null);
    view2131952134 = null;
    view2131952132.setOnClickListener(null);
    view2131952132 = null;
    view2131952130.setOnClickListener(null);
    view2131952130 = null;
  }
}
