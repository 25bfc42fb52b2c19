/*
 * Connects a DiscoverFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id under the given source view and writes it straight
 * into the fragment's fields. unbind then sets those same fields back to null. The calls must come
 * in that order, and unbind may run only once, because the stored target both marks a live binding
 * and is the object being cleared.
 */
package com.telmetia.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.PullToRefreshHeader;
import com.telmetia.chat.R;
import com.telmetia.friends.schooltool.SuggestionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private DiscoverFragment target;

  /**
   * Must run on the UI thread. If a required view is absent from source, or is not of the
   * requested class, the lookup fails with an exception whose message uses the quoted field
   * description.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.avatarRedDotView = Utils.findRequiredViewAsType(source, R.id.iv_days_avater_red_dot, "field 'avatarRedDotView'", TextView.class);
    target.daysCountView = Utils.findRequiredViewAsType(source, R.id.tv_days_count, "field 'daysCountView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ip_backgroud = Utils.findRequiredViewAsType(source, R.id.ip_backgroud, "field 'ip_backgroud'", ImageView.class);
    target.ip_logo_view = Utils.findRequiredViewAsType(source, R.id.ip_logo_view, "field 'ip_logo_view'", PullToRefreshHeader.class);
    target.friendSug = Utils.findRequiredViewAsType(source, R.id.friend_sug, "field 'friendSug'", SuggestionView.class);
    target.gamesView = Utils.findRequiredViewAsType(source, R.id.games_view, "field 'gamesView'", RelativeLayout.class);
    target.tv_games_count = Utils.findRequiredViewAsType(source, R.id.tv_games_count, "field 'tv_games_count'", TextView.class);
    target.days_view = Utils.findRequiredViewAsType(source, R.id.days_view, "field 'days_view'", RelativeLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_days_user_avater, "field 'userAvatar'", AppCompatImageView.class);
    target.minisiteLayout = Utils.findRequiredViewAsType(source, R.id.minisite_layout, "field 'minisiteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second call finds target already null and throws instead of succeeding quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding already counts as released while the fragment's
    // view references are dropped.
    this.target = null;

    // Drops every view reference taken in the constructor, so the fragment no longer holds on to
    // that view hierarchy.
    target.editText = null;
    target.avatarRedDotView = null;
    target.daysCountView = null;
    target.refreshLayout = null;
    target.ip_backgroud = null;
    target.ip_logo_view = null;
    target.friendSug = null;
    target.gamesView = null;
    target.tv_games_count = null;
    target.days_view = null;
    target.userAvatar = null;
    target.minisiteLayout = null;
  }
}
