/*
 * Connects the three child views of a GIF or sticker row to the fields of ChatAcceptGiphyRow, and
 * clears them on unbind. The constructor looks up each view by id under the source view. unbind
 * nulls the fields and refuses a second call by throwing.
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

public class ChatAcceptGiphyRow_ViewBinding implements Unbinder {
  private ChatAcceptGiphyRow target;

  @UiThread
  public ChatAcceptGiphyRow_ViewBinding(ChatAcceptGiphyRow target) {
    // The row is searched as its own source view.
    this(target, target);
  }

  @UiThread
  public ChatAcceptGiphyRow_ViewBinding(ChatAcceptGiphyRow target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, ButterKnife fails with an error that
    // quotes this field name.
    target.chat_item_content_giphy_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_giphy_view, "field 'chat_item_content_giphy_view'", RelativeLayout.class);
    target.chat_item_content_giphy = Utils.findRequiredViewAsType(source, R.id.chat_item_content_giphy, "field 'chat_item_content_giphy'", ImageView.class);
    target.chat_item_content_sticker = Utils.findRequiredViewAsType(source, R.id.chat_item_content_sticker, "field 'chat_item_content_sticker'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptGiphyRow target = this.target;
    // A target that is already null means the bindings were cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_giphy_view = null;
    target.chat_item_content_giphy = null;
    target.chat_item_content_sticker = null;
  }
}
