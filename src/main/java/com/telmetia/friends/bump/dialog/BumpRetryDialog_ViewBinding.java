/*
 * Binds BumpRetryDialog's four view fields from an inflated layout and routes clicks on its OK and
 * cancel views to onClick. unbind clears the fields and listeners and may run only once.
 */
package com.telmetia.friends.bump.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.humrousz.sequence.AnimationImageView;

public class BumpRetryDialog_ViewBinding implements Unbinder {
  private BumpRetryDialog target;

  private View view2131953630;

  private View view2131953631;

  @UiThread
  public BumpRetryDialog_ViewBinding(final BumpRetryDialog target, View source) {
    this.target = target;

    View view;
    // The guide image must be an AnimationImageView in the layout, or this lookup throws.
    target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", AnimationImageView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    // The OK view is kept so that unbind can remove its click listener.
    view2131953630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
    // Cancel is bound only for clicks and has no field on the dialog, so only this binding holds
    // it.
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
    view2131953631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BumpRetryDialog target = this.target;
    // Calling unbind twice throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_guide_friend = null;
    target.guideMessage = null;
    target.textOk = null;
    target.imageClose = null;

    // Clearing the listeners stops the views from reaching the dialog after unbinding.
    view2131953630.setOnClickListener(null);
    view2131953630 = null;
    view2131953631.setOnClickListener(null);
    view2131953631 = null;
  }
}
