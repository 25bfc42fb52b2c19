/*
 * Attaches five view fields of a ChatSendViewHolder to views found by id under a source View, and
 * detaches them again in unbind(). The constructor saves the holder and then does each lookup.
 * unbind() nulls the same five fields and may run only once per binding, because a second call
 * finds target already cleared and throws IllegalStateException.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;

public class ChatSendViewHolder_ViewBinding implements Unbinder {
  private ChatSendViewHolder target;

  @UiThread
  public ChatSendViewHolder_ViewBinding(ChatSendViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name is used in that error.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.item_content_view = Utils.findRequiredViewAsType(source, R.id.item_content_view, "field 'item_content_view'", RelativeLayout.class);
    target.chatItemHeader = Utils.findRequiredViewAsType(source, R.id.chat_item_header, "field 'chatItemHeader'", AvatarImageView.class);
    target.chat_item_name = Utils.findRequiredViewAsType(source, R.id.chat_item_name, "field 'chat_item_name'", TextView.class);
    target.child_row_container = Utils.findRequiredViewAsType(source, R.id.child_row_container, "field 'child_row_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() fail at the check above instead
    // of running twice.
    this.target = null;

    target.chatItemDate = null;
    target.item_content_view = null;
    target.chatItemHeader = null;
    target.chat_item_name = null;
    target.child_row_container = null;
  }
}
