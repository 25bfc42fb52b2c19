/*
 * Binds the eight views of an outgoing minisite chat row into the row's fields, and can later
 * clear them. The one-argument constructor searches the row's own view tree. The two-argument
 * constructor looks up each id under source, checks the view's type and keeps the row so that
 * unbind can null the same fields. Each binding can be unbound once only; a second call throws.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendMinisiteRow_ViewBinding implements Unbinder {
  private ChatSendMinisiteRow target;

  @UiThread
  public ChatSendMinisiteRow_ViewBinding(ChatSendMinisiteRow target) {
    this(target, target);
  }

  @UiThread
  public ChatSendMinisiteRow_ViewBinding(ChatSendMinisiteRow target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not under source or the view is
    // not the given class. The quoted text names the field in that error message.
    target.chat_item_content_mini_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_mini_view, "field 'chat_item_content_mini_view'", RelativeLayout.class);
    target.chat_item_content_mini = Utils.findRequiredViewAsType(source, R.id.chat_item_content_mini, "field 'chat_item_content_mini'", LinearLayout.class);
    target.mini_name_tv = Utils.findRequiredViewAsType(source, R.id.mini_name_tv, "field 'mini_name_tv'", TextView.class);
    target.chat_item_mini_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_mini_icon, "field 'chat_item_mini_icon'", SimpleDraweeView.class);
    target.chat_item_mini_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_mini_fail, "field 'chat_item_mini_fail'", ImageView.class);
    target.small_iv = Utils.findRequiredViewAsType(source, R.id.small_iv, "field 'small_iv'", SimpleDraweeView.class);
    target.small_tv = Utils.findRequiredViewAsType(source, R.id.small_tv, "field 'small_tv'", TextView.class);
    target.chat_item_minisite_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_minisite_progress, "field 'chat_item_minisite_progress'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendMinisiteRow target = this.target;
    // The target is set to null before the fields are cleared, so this check is what makes a
    // repeated unbind throw instead of running again on an already cleared row.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_mini_view = null;
    target.chat_item_content_mini = null;
    target.mini_name_tv = null;
    target.chat_item_mini_icon = null;
    target.chat_item_mini_fail = null;
    target.small_iv = null;
    target.small_tv = null;
    target.chat_item_minisite_progress = null;
  }
}
