/*
 * Looks up the six child views of a ChatAcceptMinisiteRow by id and stores them in its fields,
 * then clears them on unbind. unbind may run once per binding. It nulls the target reference
 * first, so the binding no longer holds the row.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptMinisiteRow_ViewBinding implements Unbinder {
  private ChatAcceptMinisiteRow target;

  @UiThread
  public ChatAcceptMinisiteRow_ViewBinding(ChatAcceptMinisiteRow target) {
    // Uses the row both as the object whose fields are set and as the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public ChatAcceptMinisiteRow_ViewBinding(ChatAcceptMinisiteRow target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the named class; the quoted
    // field name appears in that error.
    target.chat_item_content_mini_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_mini_view, "field 'chat_item_content_mini_view'", RelativeLayout.class);
    target.chat_item_content_mini = Utils.findRequiredViewAsType(source, R.id.chat_item_content_mini, "field 'chat_item_content_mini'", LinearLayout.class);
    target.mini_name_tv = Utils.findRequiredViewAsType(source, R.id.mini_name_tv, "field 'mini_name_tv'", TextView.class);
    target.chat_item_mini_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_mini_icon, "field 'chat_item_mini_icon'", SimpleDraweeView.class);
    target.small_iv = Utils.findRequiredViewAsType(source, R.id.small_iv, "field 'small_iv'", SimpleDraweeView.class);
    target.small_tv = Utils.findRequiredViewAsType(source, R.id.small_tv, "field 'small_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptMinisiteRow target = this.target;
    // Reached on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_mini_view = null;
    target.chat_item_content_mini = null;
    target.mini_name_tv = null;
    target.chat_item_mini_icon = null;
    target.small_iv = null;
    target.small_tv = null;
  }
}
