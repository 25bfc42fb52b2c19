/*
 * Assigns the activity's seven view fields from its window by resource id, and sets them back to
 * null when unbound.
 */
package com.telmetia.discover.days.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // With no root view given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // any of these ids fails at bind time rather than on later use.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toobarRightLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_v1, "field 'toobarRightLayout'", FrameLayout.class);
    target.toobarRightV2 = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_v2, "field 'toobarRightV2'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'titleView'", AppCompatTextView.class);
    target.commentsRecyclerview = Utils.findRequiredViewAsType(source, R.id.comments_recyclerview, "field 'commentsRecyclerview'", RecyclerView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'backImageView'", AnonymousZooImageView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'moreImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // Unbind may run only once; because target is nulled just below, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, any use of these views after unbind throws NullPointerException.
    target.smartRefreshLayout = null;
    target.toobarRightLayout = null;
    target.toobarRightV2 = null;
    target.titleView = null;
    target.commentsRecyclerview = null;
    target.backImageView = null;
    target.moreImageView = null;
  }
}
