/*
 * Looks up each view of AnonymousActivity in a root view and stores it in the activity's fields,
 * wiring four of them to click methods through debouncing listeners. unbind undoes all of it and
 * may run only once, since the cleared target marks the binding as spent. The four clickable views
 * are also kept here so their listeners can be removed later.
 */
package com.telmetia.discover.anonymous.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;

/**
 * Binds the views and click handlers of AnonymousActivity, and releases them again in unbind.
 */
public class AnonymousActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind then throws.
   */
  private AnonymousActivity target;

  /**
   * The clickable views are held here because unbind must still reach them after the activity's
   * fields are nulled.
   */
  private View view_ll_poll;

  private View view_iv_chat;

  private View view_rel_add_poll;

  private View view_rel_select;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's layout are found.
   */
  @UiThread
  public AnonymousActivity_ViewBinding(AnonymousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnonymousActivity_ViewBinding(final AnonymousActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mBackImageView'", AnonymousZooImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'mTitleTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'mRightImageView'", ImageView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_right, "field 'mRightTextView'", TextView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRelAnonymousPoll = Utils.findRequiredViewAsType(source, R.id.rel_anonymous_poll, "field 'mRelAnonymousPoll'", RelativeLayout.class);
    target.chat_list_loading = Utils.findRequiredViewAsType(source, R.id.chat_list_loading, "field 'chat_list_loading'", SimpleDraweeView.class);
    target.mChatRedImageView = Utils.findRequiredViewAsType(source, R.id.iv_chat_red, "field 'mChatRedImageView'", TextView.class);
    target.mChatRedHeartImageView = Utils.findRequiredViewAsType(source, R.id.tv_chat_heart_count, "field 'mChatRedHeartImageView'", TextView.class);
    // Clickable views are found and cast in two steps because the same view is stored in a field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_poll, "field 'mPollImageView' and method 'onPoll'");
    target.mPollImageView = Utils.castView(view, R.id.ll_poll, "field 'mPollImageView'", ImageView.class);
    view_ll_poll = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap calls onPoll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'mChatImageView' and method 'onChat'");
    target.mChatImageView = Utils.castView(view, R.id.iv_chat, "field 'mChatImageView'", ImageView.class);
    view_iv_chat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat(p0);
      }
    });
    // This view reports to the activity's general onClick, not to a handler of its own.
    view = Utils.findRequiredView(source, R.id.rel_add_poll, "field 'mRelAddPoll' and method 'onClick'");
    target.mRelAddPoll = Utils.castView(view, R.id.rel_add_poll, "field 'mRelAddPoll'", ImageView.class);
    view_rel_add_poll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_select, "field 'mRelSelect' and method 'onCancelPoll'");
    target.mRelSelect = Utils.castView(view, R.id.rel_select, "field 'mRelSelect'", ImageView.class);
    view_rel_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelPoll(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnonymousActivity target = this.target;
    // Guards against a second call, which would otherwise find the kept views already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mTitleTextView = null;
    target.mRightImageView = null;
    target.mRightTextView = null;
    target.mFlContainer = null;
    target.mPollImageView = null;
    target.mChatImageView = null;
    target.mRelAddPoll = null;
    target.mRelAnonymousPoll = null;
    target.chat_list_loading = null;
    target.mChatRedImageView = null;
    target.mChatRedHeartImageView = null;
    target.mRelSelect = null;

    // Listeners hold the activity, so they are removed before the views are dropped.
    view_ll_poll.setOnClickListener(null);
    view_ll_poll = null;
    view_iv_chat.setOnClickListener(null);
    view_iv_chat = null;
    view_rel_add_poll.setOnClickListener(null);
    view_rel_add_poll = null;
    view_rel_select.setOnClickListener(null);
    view_rel_select = null;
  }
}
