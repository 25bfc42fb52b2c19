/*
 * Fills a fragment's view fields from its inflated layout and loads five of its text fields from
 * string resources, and lets those view references be released later. The constructor looks up
 * each view by resource id under the source view, then reads the strings through the source view's
 * context. unbind clears the view fields and the stored fragment, so it works once per binding; a
 * second call throws. The string fields keep their values after unbind.
 */
package com.telmetia.game.result;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.AutofitTextView;
import com.telmetia.chat.R;
import com.telmetia.game.widget.CountDownView;
import com.telmetia.game.widget.CustomProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class CountDownFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null once unbind runs, and unbind uses that null to detect a
   * repeated call.
   */
  private CountDownFragment target;

  /**
   * Marked for the UI thread. Each lookup is required: if an id is absent under source or the view
   * is not of the given class, the lookup throws an exception whose message uses the quoted field
   * description.
   */
  @UiThread
  public CountDownFragment_ViewBinding(CountDownFragment target, View source) {
    this.target = target;

    // Lookups run one by one, so if one fails, the fields assigned before it stay set and the ones
    // after it are left untouched.
    target.lavRibbon = Utils.findRequiredViewAsType(source, R.id.lav_ribbon, "field 'lavRibbon'", LottieAnimationView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", CountDownView.class);
    target.tvExtraLife = Utils.findRequiredViewAsType(source, R.id.tv_extra_life, "field 'tvExtraLife'", TextView.class);
    target.tvNoThanks = Utils.findRequiredViewAsType(source, R.id.tv_no_thanks, "field 'tvNoThanks'", TextView.class);
    target.showscore = Utils.findRequiredViewAsType(source, R.id.showscore, "field 'showscore'", ConstraintLayout.class);
    target.tvResultScore = Utils.findRequiredViewAsType(source, R.id.tv_result_score, "field 'tvResultScore'", AutofitTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAddScore = Utils.findRequiredViewAsType(source, R.id.tv_add_score, "field 'tvAddScore'", TextView.class);
    target.tvExperienceSize = Utils.findRequiredViewAsType(source, R.id.tv_experience_size, "field 'tvExperienceSize'", TextView.class);
    target.tvNowGrade = Utils.findRequiredViewAsType(source, R.id.tv_now_grade, "field 'tvNowGrade'", ImageView.class);
    target.customProgressBar = Utils.findRequiredViewAsType(source, R.id.customProgressBar, "field 'customProgressBar'", CustomProgressBar.class);
    target.tvNextGrade = Utils.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tvNextGrade'", ImageView.class);
    target.clVsCard = Utils.findRequiredViewAsType(source, R.id.cl_vs_card, "field 'clVsCard'", ConstraintLayout.class);
    target.ivResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_result_icon, "field 'ivResultIcon'", ImageView.class);
    target.ivResultLabel = Utils.findRequiredViewAsType(source, R.id.iv_result_label, "field 'ivResultLabel'", ImageView.class);
    target.tvBaseScore = Utils.findRequiredViewAsType(source, R.id.tv_base_score, "field 'tvBaseScore'", TextView.class);
    target.winText = Utils.findRequiredViewAsType(source, R.id.win_text, "field 'winText'", TextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    target.tvChallengeFrirnd = Utils.findRequiredViewAsType(source, R.id.tv_challenge_frirnd, "field 'tvChallengeFrirnd'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'scoreView'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.videoDialogIv = Utils.findRequiredViewAsType(source, R.id.video_dialog_iv, "field 'videoDialogIv'", SimpleDraweeView.class);
    target.showPause = Utils.findRequiredViewAsType(source, R.id.show_pause, "field 'showPause'", RelativeLayout.class);
    target.tvRankinglist = Utils.findRequiredViewAsType(source, R.id.tv_rankinglist, "field 'tvRankinglist'", TextView.class);

    // Strings come from the source view's context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.oneMoreRound = res.getString(R.string.s_1_more_round);
    target.changeOpponent = res.getString(R.string.s_change_opponent);
    target.accept = res.getString(R.string.s_c_accept);
    target.waitForResponding = res.getString(R.string.s_common_play_again);
    target.yourOpponentLeft = res.getString(R.string.s_opponent_left);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the view fields can still be
    // cleared through it.
    CountDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so this binding stops referencing the
    // fragment even while the fields below are being reset.
    this.target = null;

    // Every view field set in the constructor is reset here, so the fragment no longer keeps the
    // views alive after it lets go of its layout.
    target.lavRibbon = null;
    target.scoreText = null;
    target.tvScore = null;
    target.tvCountDown = null;
    target.tvExtraLife = null;
    target.tvNoThanks = null;
    target.showscore = null;
    target.tvResultScore = null;
    target.tvContent = null;
    target.tvAddScore = null;
    target.tvExperienceSize = null;
    target.tvNowGrade = null;
    target.customProgressBar = null;
    target.tvNextGrade = null;
    target.clVsCard = null;
    target.ivResultIcon = null;
    target.ivResultLabel = null;
    target.tvBaseScore = null;
    target.winText = null;
    target.btnContinue = null;
    target.tvChallengeFrirnd = null;
    target.scoreView = null;
    target.ivBack = null;
    target.videoDialogIv = null;
    target.showPause = null;
    target.tvRankinglist = null;
  }
}
