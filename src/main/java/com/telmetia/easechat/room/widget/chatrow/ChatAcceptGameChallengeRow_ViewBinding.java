/*
 * Connects the four child views of a game challenge row to the fields of
 * ChatAcceptGameChallengeRow, and clears them again. ButterKnife.bind, called in the row's init,
 * reaches the two-argument constructor with the row as both target and source. unbind nulls the
 * same four fields and can succeed only once.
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

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptGameChallengeRow_ViewBinding implements Unbinder {
  private ChatAcceptGameChallengeRow target;

  @UiThread
  public ChatAcceptGameChallengeRow_ViewBinding(ChatAcceptGameChallengeRow target) {
    // The row is used as its own search root.
    this(target, target);
  }

  @UiThread
  public ChatAcceptGameChallengeRow_ViewBinding(ChatAcceptGameChallengeRow target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes ButterKnife fail with an error that quotes
    // the field named here.
    target.chat_item_content_game_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_game_view, "field 'chat_item_content_game_view'", RelativeLayout.class);
    target.chat_item_content_game = Utils.findRequiredViewAsType(source, R.id.chat_item_content_game, "field 'chat_item_content_game'", LinearLayout.class);
    target.game_name_tv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'game_name_tv'", TextView.class);
    target.chat_item_game_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_game_icon, "field 'chat_item_game_icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptGameChallengeRow target = this.target;
    // The null target marks the binding as already cleared, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Without these references the row cannot touch its views until it is bound again.
    target.chat_item_content_game_view = null;
    target.chat_item_content_game = null;
    target.game_name_tv = null;
    target.chat_item_game_icon = null;
  }
}
