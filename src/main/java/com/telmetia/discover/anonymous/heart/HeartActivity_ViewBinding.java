/*
 * Looks up the eight views of HeartActivity by id under one root view, stores them in the
 * activity's fields, and nulls those fields again on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it works only once the activity's content view is in place.
 * Each lookup is required, so a missing id or a view of another type fails in the constructor.
 * unbind clears its own reference first, so calling it twice throws instead of clearing twice.
 */
package com.telmetia.discover.anonymous.heart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.vanniktech.emoji.EmojiTextView;

public class HeartActivity_ViewBinding implements Unbinder {
  private HeartActivity target;

  @UiThread
  public HeartActivity_ViewBinding(HeartActivity target) {
    // Searching from the decor view covers the whole window, toolbar ids included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartActivity_ViewBinding(HeartActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message if the id is absent or the view
    // cannot be cast.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mBackImageView'", AnonymousZooImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'mTitleTextView'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_right, "field 'mRightImageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_receive_heart_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mEmojiTextView = Utils.findRequiredViewAsType(source, R.id.etv_emoji, "field 'mEmojiTextView'", EmojiTextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartActivity target = this.target;
    // A null target means unbind already ran; failing here makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference before nulling the fields lets the check above catch any
    // later call.
    this.target = null;

    target.mBackImageView = null;
    target.mTitleTextView = null;
    target.mRightImageView = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmojiTextView = null;
    target.mMainLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
