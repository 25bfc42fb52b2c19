/*
 * Fills GameTaskAdapter.ViewHolder's icon and count fields from its inflated row and nulls them on
 * unbind; it runs through ButterKnife.bind in the holder's constructor.
 */
package com.telmetia.game.game2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameTaskAdapter.ViewHolder target;

  @UiThread
  public GameTaskAdapter$ViewHolder_ViewBinding(GameTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon must be a Fresco SimpleDraweeView; a missing id or a view of another class makes
    // the lookup throw.
    target.gameTaskIcon = Utils.findRequiredViewAsType(source, R.id.game_task_icon, "field 'gameTaskIcon'", SimpleDraweeView.class);
    target.tvFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_finish_size, "field 'tvFinishSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTaskIcon = null;
    target.tvFinishSize = null;
  }
}
