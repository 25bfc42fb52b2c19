/*
 * Wires AnonymousBottomSelectView to its layout. It looks up four views, stores them in the view's
 * fields, and attaches debounced click listeners that call onAnonymousLove, onCreatePoll and
 * onCancel. Each clicked view is kept so unbind can detach its listener after nulling the fields,
 * and unbind can run only once.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class AnonymousBottomSelectView_ViewBinding implements Unbinder {
  private AnonymousBottomSelectView target;

  private View view2131953447;

  private View view2131953445;

  private View view2131953433;

  @UiThread
  public AnonymousBottomSelectView_ViewBinding(AnonymousBottomSelectView target) {
    this(target, target);
  }

  @UiThread
  public AnonymousBottomSelectView_ViewBinding(final AnonymousBottomSelectView target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is missing from the source
    // or the view has the wrong class. The layout must supply a RelativeLayout here, and
    // LinearLayouts and an ImageView below.
    target.mChatRedImageView = Utils.findRequiredViewAsType(source, R.id.rel_select_poll, "field 'mChatRedImageView'", RelativeLayout.class);
    // One lookup per clickable view serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.rel_send_love, "field 'mRelSendLove' and method 'onAnonymousLove'");
    target.mRelSendLove = Utils.castView(view, R.id.rel_send_love, "field 'mRelSendLove'", LinearLayout.class);
    view2131953447 = view;
    // Debounced, so a burst of taps calls onAnonymousLove once rather than reaching the activity
    // and queueing onBack repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnonymousLove(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_create_poll, "field 'mRelCreatePoll' and method 'onCreatePoll'");
    target.mRelCreatePoll = Utils.castView(view, R.id.rel_create_poll, "field 'mRelCreatePoll'", LinearLayout.class);
    view2131953445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePoll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancle' and method 'onCancel'");
    target.mTvCancle = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancle'", ImageView.class);
    view2131953433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousBottomSelectView target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatRedImageView = null;
    target.mRelSendLove = null;
    target.mRelCreatePoll = null;
    target.mTvCancle = null;

    // Listeners are removed so the retained views no longer call into the panel after unbinding.
    view2131953447.setOnClickListener(null);
    view2131953447 = null;
    view2131953445.setOnClickListener(null);
    view2131953445 = null;
    view2131953433.setOnClickListener(null);
    view2131953433 = null;
  }
}
