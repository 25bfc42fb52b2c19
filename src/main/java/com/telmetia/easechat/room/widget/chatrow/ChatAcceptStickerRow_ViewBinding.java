/*
 * Finds the two child views of a ChatAcceptStickerRow by id and assigns them to its fields; unbind
 * nulls them again and may be called once.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptStickerRow_ViewBinding implements Unbinder {
  private ChatAcceptStickerRow target;

  @UiThread
  public ChatAcceptStickerRow_ViewBinding(ChatAcceptStickerRow target) {
    // The row doubles as the view searched for its children.
    this(target, target);
  }

  @UiThread
  public ChatAcceptStickerRow_ViewBinding(ChatAcceptStickerRow target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is missing or the view is of another type.
    target.chat_item_content_sticker_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_sticker_view, "field 'chat_item_content_sticker_view'", RelativeLayout.class);
    target.chat_item_content_sticker = Utils.findRequiredViewAsType(source, R.id.chat_item_content_sticker, "field 'chat_item_content_sticker'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptStickerRow target = this.target;
    // A repeated unbind ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_sticker_view = null;
    target.chat_item_content_sticker = null;
  }
}
