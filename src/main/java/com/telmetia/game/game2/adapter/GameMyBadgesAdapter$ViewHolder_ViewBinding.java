/*
 * Binds the single badge ImageView of a GameMyBadgesAdapter.ViewHolder by id when the binding is
 * constructed, and clears it on unbind. The required lookup fails at once if the layout lacks that
 * id, and a second unbind throws because target is already null.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class GameMyBadgesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameMyBadgesAdapter.ViewHolder target;

  @UiThread
  public GameMyBadgesAdapter$ViewHolder_ViewBinding(GameMyBadgesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_badges_icon = Utils.findRequiredViewAsType(source, R.id.iv_badges_icon, "field 'iv_badges_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMyBadgesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_badges_icon = null;
  }
}
