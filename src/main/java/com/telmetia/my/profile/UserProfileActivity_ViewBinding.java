/*
 * Connects UserProfileActivity's fields to the views in its layout and routes clicks on eleven of
 * them to the activity's single onClick handler. The constructor looks up every id under source
 * and stores the cast view on the activity. For the clickable ones it also keeps the raw View in a
 * private field of this class, so unbind can detach its listener. unbind must run at most once: it
 * nulls the activity's view fields, then clears each stored listener so those views no longer
 * reference the activity.
 */
package com.telmetia.my.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.my.profile.game.ProfileGameView;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value afterwards marks the
   * binding as cleared.
   */
  private UserProfileActivity target;

  /**
   * Each of these keeps a clicked view so unbind can remove the listener it was given. They are
   * named after their views; for example, daysLastRecyclerView holds the days_last_recyclerview
   * view.
   */
  private View avatarView;
  private View booNameView;
  private View bioTvView;
  private View infoView;
  private View daysView;
  private View daysLastRecyclerView;
  private View backView;
  private View topRightBtnView;
  private View userprofileBtnView;
  private View daysArrowView;
  private View retryTextClickView;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    target.imageBoomoji = Utils.findRequiredViewAsType(source, R.id.image_boomoji, "field 'imageBoomoji'", ImageView.class);
    target.rel_my_boomoji = Utils.findRequiredViewAsType(source, R.id.rel_my_boomoji, "field 'rel_my_boomoji'", RelativeLayout.class);
    // boomoji_view is stored as a plain View with no cast, so any view type at that id is
    // accepted.
    target.boomoji_view = Utils.findRequiredView(source, R.id.boomoji_view, "field 'boomoji_view'");
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the stated class. The quoted text names the field in that error message.
    target.zoom_scroll_view = Utils.findRequiredViewAsType(source, R.id.zoom_scroll_view, "field 'zoom_scroll_view'", DragZoomScrollView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ScalableVideoView.class);
    // Clickable views are fetched as a plain View first and then cast, because the same instance
    // is needed both for the typed field and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", AvatarImageView.class);
    avatarView = view;
    // Every click listener forwards to target.onClick with the clicked view, so the activity must
    // tell the views apart itself. The debouncing listener drops taps that arrive while an earlier
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view is reused for each clickable id. Its previous value is already saved in a private
    // field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.boo_name, "field 'booName' and method 'onClick'");
    target.booName = Utils.castView(view, R.id.boo_name, "field 'booName'", TextView.class);
    booNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bio_tv, "field 'bioTv' and method 'onClick'");
    target.bioTv = Utils.castView(view, R.id.bio_tv, "field 'bioTv'", TextView.class);
    bioTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender_view, "field 'genderView'", RelativeLayout.class);
    target.gender_tv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'gender_tv'", TextView.class);
    target.schoolIcon = Utils.findRequiredViewAsType(source, R.id.school_icon, "field 'schoolIcon'", ImageView.class);
    target.school_tv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'school_tv'", TextView.class);
    target.schoolView = Utils.findRequiredViewAsType(source, R.id.school_view, "field 'schoolView'", RelativeLayout.class);
    target.userArrow = Utils.findRequiredViewAsType(source, R.id.user_arrow, "field 'userArrow'", ImageView.class);
    target.daysIcon = Utils.findRequiredViewAsType(source, R.id.days_icon, "field 'daysIcon'", ImageView.class);
    target.noDaysIcon = Utils.findRequiredViewAsType(source, R.id.no_days_icon, "field 'noDaysIcon'", ImageView.class);
    target.noDaysTv = Utils.findRequiredViewAsType(source, R.id.no_days_tv, "field 'noDaysTv'", TextView.class);
    target.noDaysView = Utils.findRequiredViewAsType(source, R.id.no_days_view, "field 'noDaysView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.info_view, "field 'info_view' and method 'onClick'");
    target.info_view = Utils.castView(view, R.id.info_view, "field 'info_view'", RelativeLayout.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.days_view, "field 'days_view' and method 'onClick'");
    target.days_view = Utils.castView(view, R.id.days_view, "field 'days_view'", RelativeLayout.class);
    daysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listener is set on the RecyclerView itself rather than on any of its item views.
    view = Utils.findRequiredView(source, R.id.days_last_recyclerview, "field 'lastRecyclerView' and method 'onClick'");
    target.lastRecyclerView = Utils.castView(view, R.id.days_last_recyclerview, "field 'lastRecyclerView'", RecyclerView.class);
    daysLastRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back and topRightBtn are cast to ImageView, so a layout that declares a different widget at
    // these ids makes the cast throw at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_btn, "field 'topRightBtn' and method 'onClick'");
    target.topRightBtn = Utils.castView(view, R.id.top_right_btn, "field 'topRightBtn'", ImageView.class);
    topRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userprofile_btn_view, "field 'userprofile_btn_view' and method 'onClick'");
    target.userprofile_btn_view = Utils.castView(view, R.id.userprofile_btn_view, "field 'userprofile_btn_view'", RelativeLayout.class);
    userprofileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userprofileBtn gets no listener here; only the userprofile_btn_view id is wired to onClick.
    target.userprofileBtn = Utils.findRequiredViewAsType(source, R.id.userprofile_btn, "field 'userprofileBtn'", TextView.class);
    target.loading_pro = Utils.findRequiredViewAsType(source, R.id.loading_pro, "field 'loading_pro'", ProgressBar.class);
    target.hide_etittext = Utils.findRequiredViewAsType(source, R.id.hide_etittext, "field 'hide_etittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.days_arrow, "field 'daysArrowImageView' and method 'onClick'");
    target.daysArrowImageView = Utils.castView(view, R.id.days_arrow, "field 'daysArrowImageView'", ImageView.class);
    daysArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // progressBar is bound from days_loading, which is separate from loading_pro above, so the two
    // progress views are driven through different fields.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.days_loading, "field 'progressBar'", ProgressBar.class);
    target.retry_view = Utils.findRequiredViewAsType(source, R.id.retry_view, "field 'retry_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_text, "field 'retryTextView' and method 'onClick'");
    // The cast target is AppCompatTextView, so the retry_text view must be that class or a
    // subclass of it.
    target.retryTextView = Utils.castView(view, R.id.retry_text, "field 'retryTextView'", AppCompatTextView.class);
    retryTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup. A missing id above throws before reaching it and leaves the fields
    // assigned so far bound on the activity.
    target.profile_game_view = Utils.findRequiredViewAsType(source, R.id.profile_game_view, "field 'profile_game_view'", ProfileGameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // The target check comes first, so a repeated unbind throws before touching any field or
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field resets means that even a failure further down leaves
    // the binding marked as cleared.
    this.target = null;

    // Nulling the activity's view fields lets the view hierarchy be released while the activity
    // object itself may still be reachable.
    target.imageBoomoji = null;
    target.rel_my_boomoji = null;
    target.boomoji_view = null;
    target.root_view = null;
    target.zoom_scroll_view = null;
    target.video_view = null;
    target.avatar = null;
    target.booName = null;
    target.userName = null;
    target.bioTv = null;
    target.userIcon = null;
    target.genderView = null;
    target.gender_tv = null;
    target.schoolIcon = null;
    target.school_tv = null;
    target.schoolView = null;
    target.userArrow = null;
    target.daysIcon = null;
    target.noDaysIcon = null;
    target.noDaysTv = null;
    target.noDaysView = null;
    target.info_view = null;
    target.days_view = null;
    target.lastRecyclerView = null;
    target.back = null;
    target.topRightBtn = null;
    target.titleBar = null;
    target.title_tv = null;
    target.userprofile_btn_view = null;
    target.userprofileBtn = null;
    target.loading_pro = null;
    target.hide_etittext = null;
    target.daysArrowImageView = null;
    target.progressBar = null;
    target.retry_view = null;
    target.retryTextView = null;
    target.profile_game_view = null;

    // Listeners are removed after the fields are nulled, because the stored View references still
    // point at the views. Setting each listener to null drops the anonymous classes that captured
    // target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    booNameView.setOnClickListener(null);
    booNameView = null;
    bioTvView.setOnClickListener(null);
    bioTvView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    daysView.setOnClickListener(null);
    daysView = null;
    daysLastRecyclerView.setOnClickListener(null);
    daysLastRecyclerView = null;
    backView.setOnClickListener(null);
    backView = null;
    topRightBtnView.setOnClickListener(null);
    topRightBtnView = null;
    userprofileBtnView.setOnClickListener(null);
    userprofileBtnView = null;
    daysArrowView.setOnClickListener(null);
    daysArrowView = null;
    retryTextClickView.setOnClickListener(null);
    retryTextClickView = null;
  }
}
