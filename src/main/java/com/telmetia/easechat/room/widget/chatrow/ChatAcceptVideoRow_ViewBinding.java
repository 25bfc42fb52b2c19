/*
 * Connects ChatAcceptVideoRow's thumbnail field to its view by id using ButterKnife. The
 * constructor finds the required SimpleDraweeView in the source view and assigns it. unbind clears
 * the field and may run only once.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptVideoRow_ViewBinding implements Unbinder {
  private ChatAcceptVideoRow target;

  @UiThread
  public ChatAcceptVideoRow_ViewBinding(ChatAcceptVideoRow target) {
    // With one argument, the row itself is the view searched for its child.
    this(target, target);
  }

  @UiThread
  public ChatAcceptVideoRow_ViewBinding(ChatAcceptVideoRow target, View source) {
    this.target = target;

    target.chat_item_content_video = Utils.findRequiredViewAsType(source, R.id.chat_item_content_video, "field 'chat_item_content_video'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptVideoRow target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_video = null;
  }
}
