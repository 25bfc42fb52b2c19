/*
 * Looks up ChatSendBanRow's single text view by id when ButterKnife.bind runs, and nulls the field
 * again on unbind.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatSendBanRow_ViewBinding implements Unbinder {
  private ChatSendBanRow target;

  @UiThread
  public ChatSendBanRow_ViewBinding(ChatSendBanRow target) {
    // The row is both the target and the view tree searched.
    this(target, target);
  }

  @UiThread
  public ChatSendBanRow_ViewBinding(ChatSendBanRow target, View source) {
    this.target = target;

    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendBanRow target = this.target;
    // Unbind works once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentText = null;
  }
}
