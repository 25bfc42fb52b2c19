/*
 * Binds the single text view of a ChatAcceptTextRow by id and clears it on unbind, which may run
 * only once per binding.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatAcceptTextRow_ViewBinding implements Unbinder {
  private ChatAcceptTextRow target;

  @UiThread
  public ChatAcceptTextRow_ViewBinding(ChatAcceptTextRow target) {
    // The row is its own view source.
    this(target, target);
  }

  @UiThread
  public ChatAcceptTextRow_ViewBinding(ChatAcceptTextRow target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or the view is not a TextView.
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptTextRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentText = null;
  }
}
