/*
 * Binds the seven views of a ChatGameAdapter ViewHolder from its inflated item layout, and clears
 * them again on unbind. The constructor looks up each view in source by id and assigns it to the
 * matching holder field. The quoted field name is used in the failure message when a required view
 * is absent or has the wrong type.
 */
package com.telmetia.easechat.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.NumberCircleProgressBar;
import com.telmetia.chat.R;

public class ChatGameAdapter$ViewHolder_ViewBinding implements Unbinder{
  private ChatGameAdapter.ViewHolder target;

  @UiThread
  public ChatGameAdapter$ViewHolder_ViewBinding(ChatGameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.game_view = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'game_view'", RelativeLayout.class);
    target.game_bg = Utils.findRequiredViewAsType(source, R.id.game_bg, "field 'game_bg'", RelativeLayout.class);
    target.iv_game = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'iv_game'", ImageView.class);
    target.iv_game_mask = Utils.findRequiredViewAsType(source, R.id.iv_game_mask, "field 'iv_game_mask'", ImageView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.numbercircleprogress_bar = Utils.findRequiredViewAsType(source, R.id.numbercircleprogress_bar, "field 'numbercircleprogress_bar'", NumberCircleProgressBar.class);
    target.numbercircleprogress_view = Utils.findRequiredViewAsType(source, R.id.numbercircleprogress_view, "field 'numbercircleprogress_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGameAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because target was already set to null by the first, so the
    // bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the bound views.
    target.game_view = null;
    target.game_bg = null;
    target.iv_game = null;
    target.iv_game_mask = null;
    target.tv_game_name = null;
    target.numbercircleprogress_bar = null;
    target.numbercircleprogress_view = null;
  }
}
