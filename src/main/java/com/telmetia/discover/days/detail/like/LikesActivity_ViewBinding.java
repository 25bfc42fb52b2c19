/*
 * Binds the views of the likes screen into fields of LikesActivity and clears them again.
 * Construction looks up each view by id under a root view and assigns it, failing if any is absent
 * or of the wrong type; unbind then nulls the same fields once, after which a second call throws.
 */
package com.telmetia.discover.days.detail.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikesActivity_ViewBinding implements Unbinder {
  private LikesActivity target;

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target) {
    // With no root given, the window's decor view is searched, so this should run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbarV1 = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_v1, "field 'toolbarV1'", FrameLayout.class);
    target.toolBarV2 = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_v2, "field 'toolBarV2'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'titleView'", AppCompatTextView.class);
    target.backZooImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'backZooImageView'", AnonymousZooImageView.class);
    target.likesRecyclerView = Utils.findRequiredViewAsType(source, R.id.likes_recyclerview, "field 'likesRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesActivity target = this.target;
    // Guards against unbinding twice: the first call cleared target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared so the binding no longer holds the activity.
    this.target = null;

    target.smartRefreshLayout = null;
    target.toolbarV1 = null;
    target.toolBarV2 = null;
    target.titleView = null;
    target.backZooImageView = null;
    target.likesRecyclerView = null;
    target.progressBar = null;
  }
}
