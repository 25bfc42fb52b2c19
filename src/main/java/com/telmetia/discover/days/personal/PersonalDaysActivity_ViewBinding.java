/*
 * Connects PersonalDaysActivity to its layout. Construction looks up fourteen views by id under a
 * root view, casts each one to its widget type and stores it in a field of the activity. unbind
 * later clears those same fields. The one-argument constructor searches the activity window's
 * decor view, so the activity must already have its content view; the two-argument form accepts
 * any root. One binding object serves one bind and one unbind, and afterwards it no longer
 * references the activity.
 */
package com.telmetia.discover.days.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.discover.days.widget.VerticalRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class PersonalDaysActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; a null here is how unbind detects that it is
   * being called a second time.
   */
  private PersonalDaysActivity target;

  @UiThread
  public PersonalDaysActivity_ViewBinding(PersonalDaysActivity target) {
    // Uses the decor view as the search root, which spans the whole window including the content
    // view the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDaysActivity_ViewBinding(PersonalDaysActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the found view is not of the
    // requested class; the quoted field name is used in that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.personalRecyclerview = Utils.findRequiredViewAsType(source, R.id.personal_days_recyclerview, "field 'personalRecyclerview'", VerticalRecyclerView.class);
    target.mNotFriendLayout = Utils.findRequiredViewAsType(source, R.id.not_friend_layout, "field 'mNotFriendLayout'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.day_user_name, "field 'username'", AppCompatTextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_days_user_avater, "field 'userAvatar'", AppCompatImageView.class);
    target.booName = Utils.findRequiredViewAsType(source, R.id.day_nick_name, "field 'booName'", AppCompatTextView.class);
    target.middleTextView = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'middleTextView'", AppCompatTextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ScalableVideoView.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackView'", ImageView.class);
    target.moreImageView = Utils.findRequiredViewAsType(source, R.id.top_right_btn, "field 'moreImageView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDaysActivity target = this.target;
    // A repeated unbind fails immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds these views after unbinding.
    target.smartRefreshLayout = null;
    target.personalRecyclerview = null;
    target.mNotFriendLayout = null;
    target.username = null;
    target.userAvatar = null;
    target.booName = null;
    target.middleTextView = null;
    target.video_view = null;
    target.mBackView = null;
    target.moreImageView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.emptyLayout = null;
    target.textView = null;
  }
}
