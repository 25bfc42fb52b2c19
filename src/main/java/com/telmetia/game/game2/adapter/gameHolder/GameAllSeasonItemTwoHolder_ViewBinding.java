/*
 * Connects a GameAllSeasonItemTwoHolder to its views. ButterKnife.bind in the holder constructs
 * this object, which looks up each bound id in the item view and stores it in the holder's
 * matching field. unbind later sets all those fields back to null.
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

public class GameAllSeasonItemTwoHolder_ViewBinding implements Unbinder {
  private GameAllSeasonItemTwoHolder target;

  @UiThread
  public GameAllSeasonItemTwoHolder_ViewBinding(GameAllSeasonItemTwoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or if the view
    // is not of the given class. The quoted field text serves only that error message.
    target.gameAvatar1 = Utils.findRequiredViewAsType(source, R.id.game_avatar_1, "field 'gameAvatar1'", RoundImageView.class);
    target.ivMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_medal_1, "field 'ivMedal1'", ImageView.class);
    target.tvNO1 = Utils.findRequiredViewAsType(source, R.id.tv_NO_1, "field 'tvNO1'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_1, "field 'tvUserName'", TextView.class);
    target.tvUserScore1 = Utils.findRequiredViewAsType(source, R.id.tv_user_score_1, "field 'tvUserScore1'", TextView.class);
    target.ivGradeIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon_1, "field 'ivGradeIcon1'", ImageView.class);
    target.tvGradeName1 = Utils.findRequiredViewAsType(source, R.id.tv_grade_name_1, "field 'tvGradeName1'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAllSeasonItemTwoHolder target = this.target;
    // A second unbind fails here, because the target is cleared before the fields are, so the
    // check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameAvatar1 = null;
    target.ivMedal1 = null;
    target.tvNO1 = null;
    target.tvUserName = null;
    target.tvUserScore1 = null;
    target.ivGradeIcon1 = null;
    target.tvGradeName1 = null;
    target.imageView = null;
  }
}
