/*
 * Connects GameAllSeasonItemThreeHolder's eight view fields to views in its row by id and nulls
 * them on unbind; the holder's ButterKnife.bind call reaches it.
 */
package com.telmetia.game.game2.adapter.gameHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.game.widget.RoundImageView;

public class GameAllSeasonItemThreeHolder_ViewBinding implements Unbinder {
  private GameAllSeasonItemThreeHolder target;

  @UiThread
  public GameAllSeasonItemThreeHolder_ViewBinding(GameAllSeasonItemThreeHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a view of another class throws with
    // the quoted field name in the message.
    target.gameAvatar1 = Utils.findRequiredViewAsType(source, R.id.game_avatar_1, "field 'gameAvatar1'", RoundImageView.class);
    target.tvNO1 = Utils.findRequiredViewAsType(source, R.id.tv_NO_1, "field 'tvNO1'", TextView.class);
    // The field tvUserName carries no suffix but binds the tv_user_name_1 id.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_1, "field 'tvUserName'", TextView.class);
    target.tvUserScore1 = Utils.findRequiredViewAsType(source, R.id.tv_user_score_1, "field 'tvUserScore1'", TextView.class);
    target.ivGradeIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_grade_icon_1, "field 'ivGradeIcon1'", ImageView.class);
    target.tvGradeName1 = Utils.findRequiredViewAsType(source, R.id.tv_grade_name_1, "field 'tvGradeName1'", TextView.class);
    // rl and imageView are bound too; the holder later resizes imageView with the avatar's layout
    // params.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAllSeasonItemThreeHolder target = this.target;
    // Nulling target first means a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameAvatar1 = null;
    target.tvNO1 = null;
    target.tvUserName = null;
    target.tvUserScore1 = null;
    target.ivGradeIcon1 = null;
    target.tvGradeName1 = null;
    target.rl = null;
    target.imageView = null;
  }
}
