/*
 * Sets the voice-call row's single text view from the layout and clears it on unbind. The
 * one-argument constructor searches the row itself; the two-argument one searches the given root.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

/**
 * Binds the views of ChatSendVoiceCallRow by id; every view is required.
 */
public class ChatSendVoiceCallRow_ViewBinding implements Unbinder {
  private ChatSendVoiceCallRow target;

  @UiThread
  public ChatSendVoiceCallRow_ViewBinding(ChatSendVoiceCallRow target) {
    this(target, target);
  }

  @UiThread
  public ChatSendVoiceCallRow_ViewBinding(ChatSendVoiceCallRow target, View source) {
    this.target = target;

    // Throws when the layout has no such id or the view found is not a TextView.
    target.chat_item_content_text = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chat_item_content_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendVoiceCallRow target = this.target;
    // Unbinding twice throws, because the first call nulls target and leaves the field cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_text = null;
  }
}
