/*
 * Finds the sticker row's container, image view and failure icon by id under a source view and
 * stores them in the row's fields. The one-argument constructor searches the row's own tree.
 * unbind nulls all three fields and refuses a second call.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendStickerRow_ViewBinding implements Unbinder {
  private ChatSendStickerRow target;

  @UiThread
  public ChatSendStickerRow_ViewBinding(ChatSendStickerRow target) {
    this(target, target);
  }

  @UiThread
  public ChatSendStickerRow_ViewBinding(ChatSendStickerRow target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the error.
    target.chatItemContentStickerView = Utils.findRequiredViewAsType(source, R.id.chat_item_content_sticker_view, "field 'chatItemContentStickerView'", RelativeLayout.class);
    target.chatItemContentSticker = Utils.findRequiredViewAsType(source, R.id.chat_item_content_sticker, "field 'chatItemContentSticker'", SimpleDraweeView.class);
    target.chatItemStickerFail = Utils.findRequiredViewAsType(source, R.id.chat_item_sticker_fail, "field 'chatItemStickerFail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendStickerRow target = this.target;
    // The target is set to null before the fields are cleared, so only the first unbind gets past
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentStickerView = null;
    target.chatItemContentSticker = null;
    target.chatItemStickerFail = null;
  }
}
