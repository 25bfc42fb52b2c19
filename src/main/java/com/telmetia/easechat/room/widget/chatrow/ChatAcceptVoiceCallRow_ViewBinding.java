/*
 * Connects ChatAcceptVoiceCallRow's text field to its view by id using ButterKnife. The
 * constructor finds the required TextView in the source view and assigns it. unbind clears the
 * field and may run only once.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatAcceptVoiceCallRow_ViewBinding implements Unbinder {
  private ChatAcceptVoiceCallRow target;

  @UiThread
  public ChatAcceptVoiceCallRow_ViewBinding(ChatAcceptVoiceCallRow target) {
    // With one argument, the row itself is the view searched for its child.
    this(target, target);
  }

  @UiThread
  public ChatAcceptVoiceCallRow_ViewBinding(ChatAcceptVoiceCallRow target, View source) {
    this.target = target;

    target.chat_item_content_text = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chat_item_content_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptVoiceCallRow target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_text = null;
  }
}
