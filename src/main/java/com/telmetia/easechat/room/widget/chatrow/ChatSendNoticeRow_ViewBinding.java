/*
 * Finds the notice row's text bubble and failure icon by id under a source view and stores them in
 * the row's fields. The one-argument constructor uses the row itself as the source. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatSendNoticeRow_ViewBinding implements Unbinder {
  private ChatSendNoticeRow target;

  @UiThread
  public ChatSendNoticeRow_ViewBinding(ChatSendNoticeRow target) {
    this(target, target);
  }

  @UiThread
  public ChatSendNoticeRow_ViewBinding(ChatSendNoticeRow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class, and names the
    // field in the message.
    target.chat_item_content_text = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chat_item_content_text'", TextView.class);
    target.chat_item_text_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_text_fail, "field 'chat_item_text_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendNoticeRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_text = null;
    target.chat_item_text_fail = null;
  }
}
