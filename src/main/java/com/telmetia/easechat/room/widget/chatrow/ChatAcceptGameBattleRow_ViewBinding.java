/*
 * Connects the views of a game battle chat row to the fields of a ChatAcceptGameBattleRow, and
 * later detaches them. The two-argument constructor looks up sixteen child views by resource id
 * inside the source view and writes each one into the matching field of the row. unbind then sets
 * the same sixteen fields to null and forgets the row. The constructors are marked for the UI
 * thread, the fields are only valid after construction, and unbind may succeed only once per
 * binding.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.easechat.game.GameProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptGameBattleRow_ViewBinding implements Unbinder {
  /**
   * The row whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private ChatAcceptGameBattleRow target;

  @UiThread
  public ChatAcceptGameBattleRow_ViewBinding(ChatAcceptGameBattleRow target) {
    // With one argument, the row itself is the view that is searched, so its children must already
    // be inflated into it.
    this(target, target);
  }

  @UiThread
  public ChatAcceptGameBattleRow_ViewBinding(ChatAcceptGameBattleRow target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the view
    // is absent or of another type, ButterKnife fails with an error that names the quoted field,
    // so a layout lacking any of these ids cannot be bound.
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
    target.game_download_view = Utils.findRequiredViewAsType(source, R.id.game_download_view, "field 'game_download_view'", LinearLayout.class);
    target.game_progressbar = Utils.findRequiredViewAsType(source, R.id.game_progressbar, "field 'game_progressbar'", GameProgressBar.class);
  }

  /**
   * A subclass that overrides unbind must call this version, so that these fields are cleared as
   * well.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The binding is copied to a local first, so the row's fields can still be reached after
    // this.target is reset.
    ChatAcceptGameBattleRow target = this.target;
    // A second call finds target already null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the row holds no references to its views, and any field read before
    // binding again yields null.
    target.chat_item_content_game_view = null;
    target.chat_item_content_game = null;
    target.chat_item_game_icon = null;
    target.game_name_view = null;
    target.game_name_tv = null;
    target.game_timer_view = null;
    target.game_timer_tv = null;
    target.game_vs_view = null;
    target.game_left_crown_view = null;
    target.game_right_crown_view = null;
    target.left_avatar = null;
    target.right_avatar = null;
    target.game_status_view = null;
    target.game_status_tv = null;
    target.game_download_view = null;
    target.game_progressbar = null;
  }
}
