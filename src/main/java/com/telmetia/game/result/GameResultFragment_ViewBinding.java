/*
 * Looks up each view field of GameResultFragment by id and checks its type, then loads the five
 * button strings from resources. unbind clears the view fields and the stored target, so one
 * binding can be released only once.
 */
package com.telmetia.game.result;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AutofitTextView;
import com.telmetia.chat.R;
import com.telmetia.game.widget.CustomProgressBar;

public class GameResultFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private GameResultFragment target;

  @UiThread
  public GameResultFragment_ViewBinding(GameResultFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type. That makes the layout and the field types a hard requirement.
    target.lavRibbon = Utils.findRequiredViewAsType(source, R.id.lav_ribbon, "field 'lavRibbon'", LottieAnimationView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAddScore = Utils.findRequiredViewAsType(source, R.id.tv_add_score, "field 'tvAddScore'", TextView.class);
    target.tvNowGrade = Utils.findRequiredViewAsType(source, R.id.tv_now_grade, "field 'tvNowGrade'", ImageView.class);
    target.tvNextGrade = Utils.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tvNextGrade'", ImageView.class);
    target.clVsCard = Utils.findRequiredViewAsType(source, R.id.cl_vs_card, "field 'clVsCard'", ConstraintLayout.class);
    target.ivResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_icon, "field 'ivResultIcon'", ImageView.class);
    target.ivResultLabel = Utils.findRequiredViewAsType(source, R.id.iv_result_label, "field 'ivResultLabel'", ImageView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    target.btnLeave = Utils.findRequiredViewAsType(source, R.id.btn_leave, "field 'btnLeave'", TextView.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvExperienceSize = Utils.findRequiredViewAsType(source, R.id.tv_experience_size, "field 'tvExperienceSize'", TextView.class);
    target.customProgressBar = Utils.findRequiredViewAsType(source, R.id.customProgressBar, "field 'customProgressBar'", CustomProgressBar.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", AppCompatTextView.class);
    target.tvRankinglist = Utils.findRequiredViewAsType(source, R.id.tv_rankinglist, "field 'tvRankinglist'", TextView.class);
    target.tvResultScore = Utils.findRequiredViewAsType(source, R.id.tv_result_score, "field 'tvResultScore'", AutofitTextView.class);
    target.onemore = Utils.findRequiredViewAsType(source, R.id.onemore, "field 'onemore'", TextView.class);

    // The strings come from the resources of the inflated view's context, so they follow that
    // context's configuration and match the texts the fragment sets on its buttons.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.oneMoreRound = res.getString(R.string.s_1_more_round);
    target.changeOpponent = res.getString(R.string.s_change_opponent);
    target.accept = res.getString(R.string.s_c_accept);
    target.waitForResponding = res.getString(R.string.s_common_wait_respond);
    target.yourOpponentLeft = res.getString(R.string.s_opponent_left);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameResultFragment target = this.target;
    // A second call fails, so the fragment must call unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second call fails even if
    // clearing is interrupted.
    this.target = null;

    // Only the view fields are nulled. The string fields keep their values, so the equals checks
    // in the fragment still work after unbind, while view access finds null.
    target.lavRibbon = null;
    target.tvContent = null;
    target.tvAddScore = null;
    target.tvNowGrade = null;
    target.tvNextGrade = null;
    target.clVsCard = null;
    target.ivResultIcon = null;
    target.ivResultLabel = null;
    target.btnContinue = null;
    target.btnLeave = null;
    target.btnReturn = null;
    target.ivBack = null;
    target.tvExperienceSize = null;
    target.customProgressBar = null;
    target.tvResult = null;
    target.tvRankinglist = null;
    target.tvResultScore = null;
    target.onemore = null;
  }
}
