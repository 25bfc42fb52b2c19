/*
 * Binds a GameRankingContactAdapter.ViewHolder's view fields to views found by id in its inflated
 * row, and clears them again on unbind; ButterKnife.bind in the holder's constructor looks this
 * class up by name and runs its constructor.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameRankingContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameRankingContactAdapter.ViewHolder target;

  @UiThread
  public GameRankingContactAdapter$ViewHolder_ViewBinding(GameRankingContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field name only feeds that error message; ivMedal is looked up as a TextView
    // to match the holder's declared type.
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.useName = Utils.findRequiredViewAsType(source, R.id.use_name, "field 'useName'", TextView.class);
    target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'levelProgress'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.ivGradeIcon = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon, "field 'ivGradeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRankingContactAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedal = null;
    target.avatar = null;
    target.useName = null;
    target.levelProgress = null;
    target.tvGradeName = null;
    target.ivGradeIcon = null;
  }
}
