/*
 * Assigns the three child views of a ChatSendImgRow to its fields by id, and clears them again on
 * unbind. findRequiredViewAsType throws an exception naming the field when a view is missing or of
 * another type.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendImgRow_ViewBinding implements Unbinder {
  private ChatSendImgRow target;

  @UiThread
  public ChatSendImgRow_ViewBinding(ChatSendImgRow target) {
    // With one argument, the row itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public ChatSendImgRow_ViewBinding(ChatSendImgRow target, View source) {
    this.target = target;

    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", SimpleDraweeView.class);
    target.chat_item_img_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_img_progress, "field 'chat_item_img_progress'", SimpleDraweeView.class);
    target.chat_item_img_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_img_fail, "field 'chat_item_img_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendImgRow target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentImage = null;
    target.chat_item_img_progress = null;
    target.chat_item_img_fail = null;
  }
}
