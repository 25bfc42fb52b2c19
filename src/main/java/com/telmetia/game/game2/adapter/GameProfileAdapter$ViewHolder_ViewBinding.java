/*
 * Attaches the five views of a GameProfileAdapter row to its holder's fields by id, casting each
 * to the field's class. Binding fails at once if any id is absent. unbind nulls every field and
 * then target, so the holder drops all its view references.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameProfileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameProfileAdapter.ViewHolder target;

  @UiThread
  public GameProfileAdapter$ViewHolder_ViewBinding(GameProfileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'gameAvatar'", SimpleDraweeView.class);
    target.gameTypeIcon = Utils.findRequiredViewAsType(source, R.id.game_type_icon, "field 'gameTypeIcon'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", AppCompatTextView.class);
    target.gameWinRate = Utils.findRequiredViewAsType(source, R.id.game_win_rate, "field 'gameWinRate'", TextView.class);
    target.gameScore = Utils.findRequiredViewAsType(source, R.id.game_score, "field 'gameScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameProfileAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameAvatar = null;
    target.gameTypeIcon = null;
    target.gameName = null;
    target.gameWinRate = null;
    target.gameScore = null;
  }
}
