/*
 * Connects the single thumbnail view of ChatAcceptImgRow to its field, and clears it on unbind. A
 * missing id or wrong view type makes the lookup fail. A second unbind throws because the target
 * is already null.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptImgRow_ViewBinding implements Unbinder {
  private ChatAcceptImgRow target;

  @UiThread
  public ChatAcceptImgRow_ViewBinding(ChatAcceptImgRow target) {
    this(target, target);
  }

  @UiThread
  public ChatAcceptImgRow_ViewBinding(ChatAcceptImgRow target, View source) {
    this.target = target;

    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptImgRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatItemContentImage = null;
  }
}
