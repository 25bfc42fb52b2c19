/*
 * Wires the three views of a sent-video chat row to the row's fields, then clears them again. The
 * one-argument constructor looks the views up inside the row itself, and the two-argument one
 * looks them up inside any given root. unbind nulls the fields once.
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

/**
 * Binds the views of ChatSendVideoRow by id; every view is required.
 */
public class ChatSendVideoRow_ViewBinding implements Unbinder {
  private ChatSendVideoRow target;

  @UiThread
  public ChatSendVideoRow_ViewBinding(ChatSendVideoRow target) {
    this(target, target);
  }

  @UiThread
  public ChatSendVideoRow_ViewBinding(ChatSendVideoRow target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another class, so the layout must
    // hold all three.
    target.chat_item_content_video = Utils.findRequiredViewAsType(source, R.id.chat_item_content_video, "field 'chat_item_content_video'", SimpleDraweeView.class);
    target.chat_item_video_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_video_progress, "field 'chat_item_video_progress'", SimpleDraweeView.class);
    target.chat_item_video_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_video_fail, "field 'chat_item_video_fail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendVideoRow target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_video = null;
    target.chat_item_video_progress = null;
    target.chat_item_video_fail = null;
  }
}
