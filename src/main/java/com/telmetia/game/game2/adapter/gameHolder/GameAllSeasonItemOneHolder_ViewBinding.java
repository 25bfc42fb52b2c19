/*
 * Assigns each of GameAllSeasonItemOneHolder's seven view fields from the row view by id, cast to
 * its type, and releases them all on unbind; ButterKnife.bind in the holder's constructor invokes
 * it.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.RoundImageView;

public class GameAllSeasonItemOneHolder_ViewBinding implements Unbinder {
  private GameAllSeasonItemOneHolder target;

  @UiThread
  public GameAllSeasonItemOneHolder_ViewBinding(GameAllSeasonItemOneHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another class, naming the
    // field in the message; gameAvatar must be the app's RoundImageView, whose layout params the
    // holder then casts to ConstraintLayout params.
    target.gameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'gameAvatar'", RoundImageView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    target.tvNO = Utils.findRequiredViewAsType(source, R.id.tv_NO, "field 'tvNO'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAllSeasonItemOneHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameAvatar = null;
    target.ivMedal = null;
    target.tvNO = null;
    target.tvUserName = null;
    target.tvUserScore = null;
    target.ivGradeIcon = null;
    target.tvGradeName = null;
  }
}
