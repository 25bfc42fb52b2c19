/*
 * Connects a GameListAdapter.ViewHolder to the views of its inflated row. The constructor finds
 * five views by id and casts each to its field's type, and unbind nulls them all. The lookups are
 * required, so a missing id or a view of another class fails during binding, which runs inside the
 * holder's constructor. After unbind, the holder no longer references its views.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameListAdapter.ViewHolder target;

  @UiThread
  public GameListAdapter$ViewHolder_ViewBinding(GameListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.gameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'gameAvatar'", SimpleDraweeView.class);
    target.gameTypeIcon = Utils.findRequiredViewAsType(source, R.id.game_type_icon, "field 'gameTypeIcon'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", AppCompatTextView.class);
    target.com = Utils.findRequiredViewAsType(source, R.id.com_, "field 'com'", ConstraintLayout.class);
    target.gamePlay = Utils.findRequiredViewAsType(source, R.id.game_play, "field 'gamePlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameAvatar = null;
    target.gameTypeIcon = null;
    target.gameName = null;
    target.com = null;
    target.gamePlay = null;
  }
}
