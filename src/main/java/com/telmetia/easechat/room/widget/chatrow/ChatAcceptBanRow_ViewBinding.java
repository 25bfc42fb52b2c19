/*
 * Binds the single text field of ChatAcceptBanRow to the child view with id
 * chat_item_content_text, and releases it. The lookup fails if that view is missing or is not a
 * TextView. unbind clears the field and throws if the binding was already cleared.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatAcceptBanRow_ViewBinding implements Unbinder {
  private ChatAcceptBanRow target;

  @UiThread
  public ChatAcceptBanRow_ViewBinding(ChatAcceptBanRow target) {
    // The row serves as its own lookup root.
    this(target, target);
  }

  @UiThread
  public ChatAcceptBanRow_ViewBinding(ChatAcceptBanRow target, View source) {
    this.target = target;

    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptBanRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentText = null;
  }
}
