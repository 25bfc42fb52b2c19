/*
 * Connects a GameRankingAllSeasonItemOneHolder to its seven views. The constructor, reached
 * through ButterKnife.bind in the holder, finds each id in the item view and assigns the matching
 * field, and unbind nulls them.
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

public class GameRankingAllSeasonItemOneHolder_ViewBinding implements Unbinder {
  private GameRankingAllSeasonItemOneHolder target;

  @UiThread
  public GameRankingAllSeasonItemOneHolder_ViewBinding(GameRankingAllSeasonItemOneHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class. The holder's
    // constructor reads gameAvatar right after binding, so it must resolve.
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
    GameRankingAllSeasonItemOneHolder target = this.target;
    // A second unbind throws, because clearing this.target first marks the binding as spent.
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
