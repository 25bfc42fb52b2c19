/*
 * Connects DetailActivity's view fields to the views in its layout, and clears them when released.
 * The one-argument constructor uses the activity window's decor view as the search root and
 * delegates to the two-argument one. That constructor finds ten views by id and casts each to its
 * declared type. unbind nulls the same ten fields and can run only once.
 */
package com.telmetia.discover.days.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.widget.AnonymousZooImageView;
import com.telmetia.easechat.room.widget.ChatInputEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The decor view is the top of the window's view tree, so every view in the activity's content
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, raises an exception naming the field, so the
    // activity's layout must provide all ten views.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'backView'", AnonymousZooImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_middle, "field 'titleView'", AppCompatTextView.class);
    target.toolbarV1 = Utils.findRequiredViewAsType(source, R.id.tool_bar_right_v1, "field 'toolbarV1'", FrameLayout.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", AppCompatImageView.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerview, "field 'detailRecyclerView'", RecyclerView.class);
    target.commentEditTextView = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEditTextView'", ChatInputEditText.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
    target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteTextView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Throws on a repeated call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.rootView = null;
    target.smartRefreshLayout = null;
    target.backView = null;
    target.titleView = null;
    target.toolbarV1 = null;
    target.sendBtn = null;
    target.detailRecyclerView = null;
    target.commentEditTextView = null;
    target.commentLayout = null;
    target.deleteTextView = null;
  }
}
