/*
 * Binds the four GameDetailAdapter.ViewHolder fields (game icon, type icon, name and play label)
 * to views looked up by id in the row, and clears them on unbind. Each lookup throws when the id
 * is missing or the view is not of the expected class.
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

public class GameDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDetailAdapter.ViewHolder target;

  @UiThread
  public GameDetailAdapter$ViewHolder_ViewBinding(GameDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gameIconOne = Utils.findRequiredViewAsType(source, R.id.game_icon_one, "field 'gameIconOne'", SimpleDraweeView.class);
    target.gameTypeIcon = Utils.findRequiredViewAsType(source, R.id.game_type_icon, "field 'gameTypeIcon'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", AppCompatTextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row views.
    target.gameIconOne = null;
    target.gameTypeIcon = null;
    target.gameName = null;
    target.tvPlay = null;
  }
}
