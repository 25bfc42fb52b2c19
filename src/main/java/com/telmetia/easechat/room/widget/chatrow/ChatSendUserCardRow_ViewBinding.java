/*
 * Finds the six views of ChatSendUserCardRow by id in the source and assigns them to its fields,
 * the resend mark chat_item_fail included. unbind sets all of them, and the target, back to null.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.telmetia.app.AvatarImageView;

/**
 * Binds the views of ChatSendUserCardRow by id; every view is required.
 */
public class ChatSendUserCardRow_ViewBinding implements Unbinder {
  private ChatSendUserCardRow target;

  @UiThread
  public ChatSendUserCardRow_ViewBinding(ChatSendUserCardRow target) {
    // The one-argument form uses the row itself as the view source.
    this(target, target);
  }

  @UiThread
  public ChatSendUserCardRow_ViewBinding(ChatSendUserCardRow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, with the field
    // named in the message. Binding therefore fails at once instead of leaving a null field for
    // init to trip over.
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", AvatarImageView.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.item_view = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item_view'", RelativeLayout.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.chat_item_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_fail, "field 'chat_item_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendUserCardRow target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field, chat_item_fail included, releases the row's views.
    target.user_avatar = null;
    target.card_name = null;
    target.user_name = null;
    target.item_view = null;
    target.root_view = null;
    target.chat_item_fail = null;
  }
}
