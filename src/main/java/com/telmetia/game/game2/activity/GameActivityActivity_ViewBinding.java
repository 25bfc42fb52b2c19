/*
 * Binds GameActivityActivity's web view, title bar and loading views from either the window's
 * decor view or a given root. It also wires the back button's clicks to the activity's
 * onViewClicked. unbind() nulls the fields and removes that click listener, and it may run only
 * once.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import wendu.dsbridge.DWebView;

public class GameActivityActivity_ViewBinding implements Unbinder {
  private GameActivityActivity target;

  /**
   * Keeps the back button view so unbind() can detach its listener after the target fields are
   * cleared.
   */
  private View view2131952006;

  @UiThread
  public GameActivityActivity_ViewBinding(GameActivityActivity target) {
    // With no root given, the lookup runs over the whole activity window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivityActivity_ViewBinding(final GameActivityActivity target, View source) {
    this.target = target;

    target.wvGame = Utils.findRequiredViewAsType(source, R.id.wv_game, "field 'wvGame'", DWebView.class);
    View view;
    // The same view is both stored in ivBack and given a click handler, so the lookup is untyped
    // first and cast separately below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131952006 = view;
    // Butterknife's DebouncingOnClickListener collapses rapid repeated clicks before forwarding to
    // target.onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", ConstraintLayout.class);
    target.buttomDialogIv = Utils.findRequiredViewAsType(source, R.id.buttom_dialog_iv, "field 'buttomDialogIv'", SimpleDraweeView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvGame = null;
    target.ivBack = null;
    target.title = null;
    target.flTitle = null;
    target.buttomDialogIv = null;
    target.rlLoading = null;

    // Removing the listener drops the anonymous handler, which captures target, from the back
    // button.
    view2131952006.setOnClickListener(null);
    view2131952006 = null;
  }
}
