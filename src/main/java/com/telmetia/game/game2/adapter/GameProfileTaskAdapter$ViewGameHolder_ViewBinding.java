/*
 * Attaches the icon, progress text and finish mark of a GameProfileTaskAdapter row to its
 * ViewGameHolder by id at construction, failing at once if any view is missing or of another
 * class, and nulls them all on unbind.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class GameProfileTaskAdapter$ViewGameHolder_ViewBinding implements Unbinder {
  private GameProfileTaskAdapter.ViewGameHolder target;

  @UiThread
  public GameProfileTaskAdapter$ViewGameHolder_ViewBinding(
      GameProfileTaskAdapter.ViewGameHolder target, View source) {
    this.target = target;

    target.gameTaskIcon = Utils.findRequiredViewAsType(source, R.id.game_task_icon, "field 'gameTaskIcon'", SimpleDraweeView.class);
    target.tvFinishSize = Utils.findRequiredViewAsType(source, R.id.tv_finish_size, "field 'tvFinishSize'", TextView.class);
    target.ivFinishIcon = Utils.findRequiredViewAsType(source, R.id.iv_finish_icon, "field 'ivFinishIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameProfileTaskAdapter.ViewGameHolder target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTaskIcon = null;
    target.tvFinishSize = null;
    target.ivFinishIcon = null;
  }
}
