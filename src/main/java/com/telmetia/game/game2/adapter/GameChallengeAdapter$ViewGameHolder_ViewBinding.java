/*
 * Fills the four view fields of GameChallengeAdapter.ViewGameHolder with views found by id in the
 * row, and clears them again on unbind. The constructor must run before the holder reads its
 * fields, and unbind should be called once per binding.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AutofitTextView;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameChallengeAdapter$ViewGameHolder_ViewBinding implements Unbinder {
  private GameChallengeAdapter.ViewGameHolder target;

  @UiThread
  public GameChallengeAdapter$ViewGameHolder_ViewBinding(GameChallengeAdapter.ViewGameHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different class. The layout and the field types must therefore stay in step.
    target.gameIconOne = Utils.findRequiredViewAsType(source, R.id.game_icon_one, "field 'gameIconOne'", SimpleDraweeView.class);
    target.tvGameNameOne = Utils.findRequiredViewAsType(source, R.id.tv_game_name_one, "field 'tvGameNameOne'", AutofitTextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvPoint = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameChallengeAdapter.ViewGameHolder target = this.target;
    // The first unbind clears target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIconOne = null;
    target.tvGameNameOne = null;
    target.view = null;
    target.tvPoint = null;
  }
}
