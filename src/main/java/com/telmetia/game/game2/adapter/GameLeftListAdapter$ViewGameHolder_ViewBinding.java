/*
 * Connects a GameLeftListAdapter.ViewGameHolder to four views inside one inflated row. The
 * constructor looks each view up by id and stores it in the holder's fields, and unbind clears
 * those fields again. Each lookup is required, so a layout that lacks one of these ids fails at
 * binding time rather than later, when the field is used.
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

public class GameLeftListAdapter$ViewGameHolder_ViewBinding implements Unbinder {
  private GameLeftListAdapter.ViewGameHolder target;

  @UiThread
  public GameLeftListAdapter$ViewGameHolder_ViewBinding(GameLeftListAdapter.ViewGameHolder target,
      View source) {
    this.target = target;

    target.gameIconOne = Utils.findRequiredViewAsType(source, R.id.game_icon_one, "field 'gameIconOne'", SimpleDraweeView.class);
    target.tvGameNameOne = Utils.findRequiredViewAsType(source, R.id.tv_game_name_one, "field 'tvGameNameOne'", AutofitTextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvPoint = Utils.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLeftListAdapter.ViewGameHolder target = this.target;
    // target also serves as the bound flag: a second unbind finds it already null and throws, so
    // unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIconOne = null;
    target.tvGameNameOne = null;
    target.view = null;
    target.tvPoint = null;
  }
}
