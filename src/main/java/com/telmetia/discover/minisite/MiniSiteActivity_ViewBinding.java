/*
 * Building this object performs the whole binding at once, and unbind() reverses it; a second call
 * to unbind() throws. Every lookup is a required one, so a layout that lacks any of these ids, or
 * gives one a different view type, fails during construction. The four clickable views all forward
 * to the single onViewClicked handler, which has to tell them apart by the view it receives.
 */
package com.telmetia.discover.minisite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.ProgressView;
import wendu.dsbridge.DWebView;

/**
 * Binds MiniSiteActivity's views by id from the activity's window into its fields and routes the
 * clickable ones to their handlers through a debouncing listener; unbind() detaches the listeners
 * and clears the fields.
 */
public class MiniSiteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), and it serves as the guard that makes a second
   * unbind() fail.
   */
  private MiniSiteActivity target;

  /**
   * The four view fields keep their own references to the clickable views, so unbind() can still
   * remove their listeners after the target's fields have been cleared.
   */
  private View viewIvShare;

  private View viewIvClose;

  private View viewIvClose1;

  private View viewIvShare1;

  @UiThread
  public MiniSiteActivity_ViewBinding(MiniSiteActivity target) {
    // Binds against the window's decor view, so this has to run after the content view is set;
    // otherwise the ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiniSiteActivity_ViewBinding(final MiniSiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // and castView throws when the view is of another type.
    view = Utils.findRequiredView(source, R.id.iv_close_1, "field 'ivClose1' and method 'onViewClicked'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close_1, "field 'ivClose1'", ImageView.class);
    viewIvClose1 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_1, "field 'ivShare1' and method 'onViewClicked'");
    target.ivShare1 = Utils.castView(view, R.id.iv_share_1, "field 'ivShare1'", ImageView.class);
    viewIvShare1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and typed in a single step and need no saved
    // reference, because unbind() has no listener to take off them.
    target.nativeIcon1 = Utils.findRequiredViewAsType(source, R.id.nativeIcon_1, "field 'nativeIcon1'", LinearLayout.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", Button.class);
    target.nativeIcon = Utils.findRequiredViewAsType(source, R.id.nativeIcon, "field 'nativeIcon'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", ConstraintLayout.class);
    target.dwebview = Utils.findRequiredViewAsType(source, R.id.dwebview, "field 'dwebview'", DWebView.class);
    target.flunitylay = Utils.findRequiredViewAsType(source, R.id.fl_unitylay, "field 'flunitylay'", FrameLayout.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared through it after this.target has
    // been nulled.
    MiniSiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the views are not kept reachable through
    // the activity.
    target.ivClose1 = null;
    target.ivShare1 = null;
    target.nativeIcon1 = null;
    target.test = null;
    target.nativeIcon = null;
    target.llLayout = null;
    target.dwebview = null;
    target.flunitylay = null;
    target.spv = null;
    target.ivShare = null;
    target.ivClose = null;
    target.avatar = null;
    target.username = null;
    target.code = null;

    // The listeners are removed as well, because each anonymous listener holds the target and
    // would keep the activity reachable through its views.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvClose1.setOnClickListener(null);
    viewIvClose1 = null;
    viewIvShare1.setOnClickListener(null);
    viewIvShare1 = null;
  }
}
