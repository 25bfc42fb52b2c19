/*
 * Connects ChatSendAtTextRow's two @BindView fields to the views with matching ids when
 * ButterKnife.bind runs, and clears them on unbind. Each lookup throws if the id is missing or the
 * view has another type.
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

public class ChatSendAtTextRow_ViewBinding implements Unbinder {
  private ChatSendAtTextRow target;

  @UiThread
  public ChatSendAtTextRow_ViewBinding(ChatSendAtTextRow target) {
    // The row itself is the view tree searched.
    this(target, target);
  }

  @UiThread
  public ChatSendAtTextRow_ViewBinding(ChatSendAtTextRow target, View source) {
    this.target = target;

    target.chat_item_content_text = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chat_item_content_text'", TextView.class);
    target.chat_item_text_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_text_fail, "field 'chat_item_text_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendAtTextRow target = this.target;
    // Unbind works once; target is cleared on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_text = null;
    target.chat_item_text_fail = null;
  }
}
