/*
 * Fills the fifteen @BindView fields of ChatSendGameBattleRow from the view tree when
 * ButterKnife.bind runs, and nulls them again on unbind. Each field is looked up by its resource
 * id and checked against its declared type. A missing view or a mismatched type throws an
 * exception that names the field, so the layout and the field declarations must stay in step.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendGameBattleRow_ViewBinding implements Unbinder {
  /**
   * The bound row; null once unbind has run, which is how a second unbind is detected.
   */
  private ChatSendGameBattleRow target;

  @UiThread
  public ChatSendGameBattleRow_ViewBinding(ChatSendGameBattleRow target) {
    // The row serves as its own source view tree.
    this(target, target);
  }

  /**
   * source may differ from target, letting the lookups search any view that holds the row's
   * children.
   */
  @UiThread
  public ChatSendGameBattleRow_ViewBinding(ChatSendGameBattleRow target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the lookup fails.
    target.chat_item_content_game_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_game_view, "field 'chat_item_content_game_view'", RelativeLayout.class);
    target.chat_item_content_game = Utils.findRequiredViewAsType(source, R.id.chat_item_content_game, "field 'chat_item_content_game'", LinearLayout.class);
    target.chat_item_game_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_game_icon, "field 'chat_item_game_icon'", SimpleDraweeView.class);
    target.game_name_view = Utils.findRequiredViewAsType(source, R.id.game_name_view, "field 'game_name_view'", RelativeLayout.class);
    target.game_name_tv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'game_name_tv'", TextView.class);
    target.game_timer_view = Utils.findRequiredViewAsType(source, R.id.game_timer_view, "field 'game_timer_view'", RelativeLayout.class);
    target.game_timer_tv = Utils.findRequiredViewAsType(source, R.id.game_timer_tv, "field 'game_timer_tv'", TextView.class);
    target.game_vs_view = Utils.findRequiredViewAsType(source, R.id.game_vs_view, "field 'game_vs_view'", RelativeLayout.class);
    target.game_left_crown_view = Utils.findRequiredViewAsType(source, R.id.game_left_crown_view, "field 'game_left_crown_view'", LinearLayout.class);
    target.game_right_crown_view = Utils.findRequiredViewAsType(source, R.id.game_right_crown_view, "field 'game_right_crown_view'", LinearLayout.class);
    target.left_avatar = Utils.findRequiredViewAsType(source, R.id.left_avatar, "field 'left_avatar'", AvatarImageView.class);
    target.right_avatar = Utils.findRequiredViewAsType(source, R.id.right_avatar, "field 'right_avatar'", AvatarImageView.class);
    target.game_status_view = Utils.findRequiredViewAsType(source, R.id.game_status_view, "field 'game_status_view'", RelativeLayout.class);
    target.game_status_tv = Utils.findRequiredViewAsType(source, R.id.game_status_tv, "field 'game_status_tv'", TextView.class);
    target.chat_item_game_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_game_fail, "field 'chat_item_game_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendGameBattleRow target = this.target;
    // Unbind works once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_game_view = null;
    target.chat_item_content_game = null;
    target.chat_item_game_icon = null;
    target.game_name_view = null;
    target.game_name_tv = null;
    target.game_timer_view = null;
    // After this, startTimer's null check on game_timer_tv skips countdown text updates while
    // ticks keep arriving.
    target.game_timer_tv = null;
    target.game_vs_view = null;
    target.game_left_crown_view = null;
    target.game_right_crown_view = null;
    target.left_avatar = null;
    target.right_avatar = null;
    target.game_status_view = null;
    target.game_status_tv = null;
    target.chat_item_game_fail = null;
  }
}
