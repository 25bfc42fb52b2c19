/*
 * Fills PollView's @BindView fields by looking up each required child view by id and casting it to
 * the field's type, and nulls them all again on unbind. No click listeners are set here; PollView
 * subscribes to its own clicks.
 */
package com.telmetia.discover.anonymous.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.vanniktech.emoji.EmojiTextView;

public class PollView_ViewBinding implements Unbinder {
  private PollView target;

  /**
   * Uses the PollView itself as the root to search, for when its children are already attached to
   * it.
   */
  @UiThread
  public PollView_ViewBinding(PollView target) {
    this(target, target);
  }

  @UiThread
  public PollView_ViewBinding(PollView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so the
    // layout inflated in PollView.init must supply all nine ids.
    target.mPollAvaterTextView = Utils.findRequiredViewAsType(source, R.id.iv_poll_avater, "field 'mPollAvaterTextView'", EmojiTextView.class);
    target.mPollDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_poll_description, "field 'mPollDescriptionTextView'", TextView.class);
    target.mPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_poll_recycler_view, "field 'mPollRecyclerView'", RecyclerView.class);
    target.mPollLayout = Utils.findRequiredViewAsType(source, R.id.rl_poll_bg, "field 'mPollLayout'", RelativeLayout.class);
    target.mUserNameV1TextView = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name_1, "field 'mUserNameV1TextView'", EmojiTextView.class);
    target.mUserNameV5TextView = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name_5, "field 'mUserNameV5TextView'", EmojiTextView.class);
    target.mUserNameV2TextView = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name_2, "field 'mUserNameV2TextView'", EmojiTextView.class);
    target.mUserNameV3TextView = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name_3, "field 'mUserNameV3TextView'", EmojiTextView.class);
    target.mUserNameV4TextView = Utils.findRequiredViewAsType(source, R.id.tv_annonymous_user_name_4, "field 'mUserNameV4TextView'", EmojiTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of repeating the
    // work.
    PollView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, PollView's view fields are null, and its methods that touch them must not run.
    target.mPollAvaterTextView = null;
    target.mPollDescriptionTextView = null;
    target.mPollRecyclerView = null;
    target.mPollLayout = null;
    target.mUserNameV1TextView = null;
    target.mUserNameV5TextView = null;
    target.mUserNameV2TextView = null;
    target.mUserNameV3TextView = null;
    target.mUserNameV4TextView = null;
  }
}
