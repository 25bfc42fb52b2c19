/*
 * Binds GameProfileActivity's views and wires six of them to the activity's click handler. The
 * constructor finds each required id under a root view and casts it to the field's type. For
 * iv_back, iv_more, game_see_hi, game_profile, iv_banner and banner_see_all it also keeps the raw
 * view in a field of its own and attaches a debouncing listener that passes the clicked view to
 * onViewClicked. unbind() nulls the activity's fields, then detaches those six listeners and drops
 * the kept views. It may run only once.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.CustomProgressBar;
import com.telmetia.game.widget.CustomScrollView;
import com.telmetia.game.widget.DecoratorRecyclerView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.yqritc.scalablevideoview.ScalableVideoView;

public class GameProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and the clicks; unbind() nulls it so that a second call
   * throws.
   */
  private GameProfileActivity target;

  /**
   * Kept so unbind() can remove the click listener from the back view; the five view fields below
   * do the same for their own clickable views.
   */
  private View ivBackView;

  private View ivMoreView;

  private View gameSeeHiView;

  private View gameProfileView;

  private View ivBannerView;

  private View bannerSeeAllView;

  /**
   * The decor view is the lookup root here, so the content view must be set before this runs.
   */
  @UiThread
  public GameProfileActivity_ViewBinding(GameProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it, and they hold the activity until
   * unbind() removes them. If any lookup fails, construction stops, and listeners already attached
   * stay on their views.
   */
  @UiThread
  public GameProfileActivity_ViewBinding(final GameProfileActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: the view is looked up once, cast for the field,
    // stored for unbind(), then given a listener.
    View view;
    // The description names both the field and the method, so a lookup failure points at either
    // use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, and its enabled flag
    // is shared by all instances. A fast double tap, even across two of these views, therefore
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked with itself, so the activity must tell
        // them apart by the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTritle = Utils.findRequiredViewAsType(source, R.id.tv_tritle, "field 'tvTritle'", TextView.class);
    target.easyrecyclerview = Utils.findRequiredViewAsType(source, R.id.easyrecyclerview, "field 'easyrecyclerview'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.game_see_hi, "field 'gameSeeHi' and method 'onViewClicked'");
    target.gameSeeHi = Utils.castView(view, R.id.game_see_hi, "field 'gameSeeHi'", TextView.class);
    gameSeeHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_profile, "field 'gameProfile' and method 'onViewClicked'");
    target.gameProfile = Utils.castView(view, R.id.game_profile, "field 'gameProfile'", TextView.class);
    gameProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profileButtomItem = Utils.findRequiredViewAsType(source, R.id.profile_buttom_item, "field 'profileButtomItem'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ScalableVideoView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.ivGoldIcon = Utils.findRequiredViewAsType(source, R.id.iv_gold_icon, "field 'ivGoldIcon'", ImageView.class);
    target.tvGoldSize = Utils.findRequiredViewAsType(source, R.id.tv_gold_size, "field 'tvGoldSize'", TextView.class);
    target.ivBadges = Utils.findRequiredViewAsType(source, R.id.iv_badges, "field 'ivBadges'", ImageView.class);
    target.tvBadgesSize = Utils.findRequiredViewAsType(source, R.id.tv_badges_size, "field 'tvBadgesSize'", TextView.class);
    // The banner image and banner_see_all below forward to onViewClicked in the same way as the
    // header views.
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onViewClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    ivBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerUserName = Utils.findRequiredViewAsType(source, R.id.banner_userName, "field 'bannerUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.banner_see_all, "field 'bannerSeeAll' and method 'onViewClicked'");
    target.bannerSeeAll = Utils.castView(view, R.id.banner_see_all, "field 'bannerSeeAll'", TextView.class);
    bannerSeeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerItem = Utils.findRequiredViewAsType(source, R.id.banner_item, "field 'bannerItem'", ConstraintLayout.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", DecoratorRecyclerView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.tvTiers = Utils.findRequiredViewAsType(source, R.id.tv_tiers, "field 'tvTiers'", TextView.class);
    // tiersSeeAll is bound as an image but, unlike bannerSeeAll, gets no listener here, so any
    // click handling for it must be set elsewhere in the activity.
    target.tiersSeeAll = Utils.findRequiredViewAsType(source, R.id.tiers_see_all, "field 'tiersSeeAll'", ImageView.class);
    target.tiersItem = Utils.findRequiredViewAsType(source, R.id.tiers_item, "field 'tiersItem'", ConstraintLayout.class);
    target.tvSeason = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'tvSeason'", TextView.class);
    target.ivLevelInfo = Utils.findRequiredViewAsType(source, R.id.iv_level_info, "field 'ivLevelInfo'", ImageView.class);
    target.ivGradeiconLeft = Utils.findRequiredViewAsType(source, R.id.iv_gradeicon_left, "field 'ivGradeiconLeft'", ImageView.class);
    target.ivGradeiconRight = Utils.findRequiredViewAsType(source, R.id.iv_gradeicon_right, "field 'ivGradeiconRight'", ImageView.class);
    target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgress'", CustomProgressBar.class);
    target.tvLeftIconName = Utils.findRequiredViewAsType(source, R.id.tv_left_icon_name, "field 'tvLeftIconName'", TextView.class);
    target.tvRigntIconName = Utils.findRequiredViewAsType(source, R.id.tv_rignt_icon_name, "field 'tvRigntIconName'", TextView.class);
    target.favorites = Utils.findRequiredViewAsType(source, R.id.favorites, "field 'favorites'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
    target.tvStoreEndTime = Utils.findRequiredViewAsType(source, R.id.tv_store_end_time, "field 'tvStoreEndTime'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, im.ene.toro.R.id.line1, "field 'line1'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvItemStore = Utils.findRequiredViewAsType(source, R.id.tv_item_store, "field 'tvItemStore'", TextView.class);
    target.noDataMessage = Utils.findRequiredViewAsType(source, R.id.no_data_message, "field 'noDataMessage'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.tvLeftGrade = Utils.findRequiredViewAsType(source, R.id.tv_left_grade, "field 'tvLeftGrade'", TextView.class);
    target.tvRightGrade = Utils.findRequiredViewAsType(source, R.id.tv_right_grade, "field 'tvRightGrade'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvSeeallPoint = Utils.findRequiredViewAsType(source, R.id.tv_seeall_point, "field 'tvSeeallPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target into a local and clears the field first; a second call finds null and
    // throws.
    GameProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the activity is changed in no other way.
    target.ivBack = null;
    target.tvTritle = null;
    target.easyrecyclerview = null;
    target.ivMore = null;
    target.flTitle = null;
    target.gameSeeHi = null;
    target.gameProfile = null;
    target.profileButtomItem = null;
    target.video_view = null;
    target.avatar = null;
    target.tvUserName = null;
    target.ivLevelIcon = null;
    target.tvLevelName = null;
    target.ivGoldIcon = null;
    target.tvGoldSize = null;
    target.ivBadges = null;
    target.tvBadgesSize = null;
    target.ivBanner = null;
    target.bannerUserName = null;
    target.bannerSeeAll = null;
    target.bannerItem = null;
    target.rvTask = null;
    target.line = null;
    target.tvTiers = null;
    target.tiersSeeAll = null;
    target.tiersItem = null;
    target.tvSeason = null;
    target.ivLevelInfo = null;
    target.ivGradeiconLeft = null;
    target.ivGradeiconRight = null;
    target.levelProgress = null;
    target.tvLeftIconName = null;
    target.tvRigntIconName = null;
    target.favorites = null;
    target.scrollView = null;
    target.ivStoreIcon = null;
    target.tvStoreEndTime = null;
    target.line1 = null;
    target.iv = null;
    target.tvItemStore = null;
    target.noDataMessage = null;
    target.llNodata = null;
    target.tvLeftGrade = null;
    target.tvRightGrade = null;
    target.ll = null;
    target.tvSeeallPoint = null;

    // Listeners are removed through the views this binding kept, not through the activity's
    // fields, which are already null at this point. Detaching each listener drops its captured
    // reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    gameSeeHiView.setOnClickListener(null);
    gameSeeHiView = null;
    gameProfileView.setOnClickListener(null);
    gameProfileView = null;
    ivBannerView.setOnClickListener(null);
    ivBannerView = null;
    bannerSeeAllView.setOnClickListener(null);
    bannerSeeAllView = null;
  }
}
