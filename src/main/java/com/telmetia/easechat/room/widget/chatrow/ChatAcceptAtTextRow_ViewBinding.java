/*
 * Connects the two view fields of ChatAcceptAtTextRow to the child views with matching ids, and
 * releases them again. The constructor looks each view up and fails if one is missing or has the
 * wrong type. unbind sets the fields back to null, and a second call throws IllegalStateException.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatAcceptAtTextRow_ViewBinding implements Unbinder {
  private ChatAcceptAtTextRow target;

  @UiThread
  public ChatAcceptAtTextRow_ViewBinding(ChatAcceptAtTextRow target) {
    // Uses the row itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public ChatAcceptAtTextRow_ViewBinding(ChatAcceptAtTextRow target, View source) {
    this.target = target;

    target.chat_item_at_view = Utils.findRequiredViewAsType(source, R.id.chat_item_at_view, "field 'chat_item_at_view'", RelativeLayout.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptAtTextRow target = this.target;
    // The cleared target marks the binding as spent, so a repeated unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_at_view = null;
    target.chatItemContentText = null;
  }
}
