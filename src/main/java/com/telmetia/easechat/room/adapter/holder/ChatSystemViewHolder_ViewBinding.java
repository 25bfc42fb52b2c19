/*
 * Attaches three view fields of a ChatSystemViewHolder to views found by id under a source View,
 * and nulls them in unbind(). As in the send holder, each lookup fails when the id is absent or
 * the type differs, and unbind() throws IllegalStateException if called again after target was
 * cleared.
 */
package com.telmetia.easechat.room.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatSystemViewHolder_ViewBinding implements Unbinder {
  private ChatSystemViewHolder target;

  @UiThread
  public ChatSystemViewHolder_ViewBinding(ChatSystemViewHolder target, View source) {
    this.target = target;

    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chat_msg_view = Utils.findRequiredViewAsType(source, R.id.chat_msg_view, "field 'chat_msg_view'", RelativeLayout.class);
    target.system_content = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'system_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSystemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemDate = null;
    target.chat_msg_view = null;
    target.system_content = null;
  }
}
