/*
 * Connects GameRankingActivity's view fields and its onViewClicked handler to the views of the
 * inflated layout, and later disconnects them. The constructor looks up each view by id and casts
 * it to the field's type. The six clickable views also get a DebouncingOnClickListener that
 * forwards to onViewClicked, and each of those views is kept in a field. unbind clears every bound
 * field and removes those listeners, and it may run only once.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameRankingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Setting it to null there is how a second unbind is detected.
   */
  private GameRankingActivity target;

  /**
   * Each of these click views is kept only so unbind can remove its listener afterwards.
   */
  private View view2131952006;

  private View view2131952420;

  private View view2131952423;

  private View view2131952424;

  private View view2131952425;

  private View view2131951781;

  @UiThread
  public GameRankingActivity_ViewBinding(GameRankingActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    // It must run after setContentView, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRankingActivity_ViewBinding(final GameRankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method in this description
    // when the layout has no view with the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131952006 = view;
    // The debouncing listener ignores a repeat click until the current one has been handled. A
    // double tap therefore cannot open UserProfileActivity or GameRankingSeasonActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onViewClicked'");
    target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    view2131952420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept for unbind.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", TextView.class);
    view2131952423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schoolmate, "field 'tvSchoolmate' and method 'onViewClicked'");
    target.tvSchoolmate = Utils.castView(view, R.id.tv_schoolmate, "field 'tvSchoolmate'", TextView.class);
    view2131952424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gloal, "field 'tvGloal' and method 'onViewClicked'");
    target.tvGloal = Utils.castView(view, R.id.tv_gloal, "field 'tvGloal'", TextView.class);
    view2131952425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContactLine = Utils.findRequiredViewAsType(source, R.id.tv_contact_line, "field 'tvContactLine'", TextView.class);
    target.tvSchoolmateLine = Utils.findRequiredViewAsType(source, R.id.tv_schoolmate_line, "field 'tvSchoolmateLine'", TextView.class);
    target.tvGloalLine = Utils.findRequiredViewAsType(source, R.id.tv_gloal_line, "field 'tvGloalLine'", TextView.class);
    target.clRankSwitch = Utils.findRequiredViewAsType(source, R.id.cl_rank_switch, "field 'clRankSwitch'", ConstraintLayout.class);
    // Cast as a TextView to match the field. A layout view of another type would fail this cast
    // check with an exception.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom, "field 'bottom' and method 'onViewClicked'");
    target.bottom = Utils.castView(view, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    view2131951781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.levelScore = Utils.findRequiredViewAsType(source, R.id.level_score, "field 'levelScore'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity hits null, so unbind must come only
    // after the activity is done with its views.
    target.ivBack = null;
    target.ivAnswer = null;
    target.clTitle = null;
    target.tvContact = null;
    target.tvSchoolmate = null;
    target.tvGloal = null;
    target.tvContactLine = null;
    target.tvSchoolmateLine = null;
    target.tvGloalLine = null;
    target.clRankSwitch = null;
    target.ivMedal = null;
    target.avatar = null;
    target.useName = null;
    target.tvGradeName = null;
    target.ivGradeIcon = null;
    target.bottom = null;
    target.viewPager = null;
    target.levelScore = null;
    target.tvPoint = null;

    // Detaches the forwarding listeners so the views no longer call back into the unbound
    // activity.
    view2131952006.setOnClickListener(null);
    view2131952006 = null;
    view2131952420.setOnClickListener(null);
    view2131952420 = null;
    view2131952423.setOnClickListener(null);
    view2131952423 = null;
    view2131952424.setOnClickListener(null);
    view2131952424 = null;
    view2131952425.setOnClickListener(null);
    view2131952425 = null;
    view2131951781.setOnClickListener(null);
    view2131951781 = null;
  }
}
