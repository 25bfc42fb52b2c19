/*
 * Binds nine views of the season ranking screen into the activity's fields and sends clicks on
 * four of them to its onViewClicked; unbind reverses both. The clickable views are gathered into
 * one array after lookup, so setting and removing listeners both run over the same list.
 */
package com.telmetia.game.game2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the views of GameRankingSeasonActivity and routes its four clickable views to
 * onViewClicked.
 */
public class GameRankingSeasonActivity_ViewBinding implements Unbinder {
  private GameRankingSeasonActivity target;

  /**
   * Holds exactly the views that get listeners. unbind walks the same array, so a view added here
   * is both wired and unwired.
   */
  private View[] clickable;

  @UiThread
  public GameRankingSeasonActivity_ViewBinding(GameRankingSeasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameRankingSeasonActivity_ViewBinding(final GameRankingSeasonActivity target, View source) {
    this.target = target;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvContactLine = Utils.findRequiredViewAsType(source, R.id.tv_contact_line, "field 'tvContactLine'", TextView.class);
    target.tvSchoolmate = Utils.findRequiredViewAsType(source, R.id.tv_schoolmate, "field 'tvSchoolmate'", TextView.class);
    target.tvSchoolmateLine = Utils.findRequiredViewAsType(source, R.id.tv_schoolmate_line, "field 'tvSchoolmateLine'", TextView.class);
    // viewPager comes from R.id.container_layout, not from an id named after the field. The layout
    // must give that id to a ViewPager, or castView throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'viewPager'", ViewPager.class);
    target.ivAnswer = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    target.tvGloal = Utils.findRequiredViewAsType(source, R.id.tv_gloal, "field 'tvGloal'", TextView.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    // Built only after every lookup has succeeded, so no entry is null. tvContactLine,
    // tvSchoolmateLine, viewPager, tvGloal and clTitle get no listener, so a tap on tvGloal
    // reaches nothing from this binding.
    clickable = new View[]{target.tvContact, target.tvSchoolmate, target.ivBack, target.ivAnswer};
    for (View view : clickable) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingSeasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The listeners are removed before clickable is nulled, because this loop still needs the
    // array.
    for (View view : clickable) {
      view.setOnClickListener(null);
    }
    clickable = null;
    target.ivBack = null;
    target.tvContact = null;
    target.tvContactLine = null;
    target.tvSchoolmate = null;
    target.tvSchoolmateLine = null;
    target.viewPager = null;
    target.ivAnswer = null;
    target.tvGloal = null;
    target.clTitle = null;
  }
}
