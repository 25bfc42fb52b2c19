/*
 * Connects the voice-note row's five view fields to the child views with matching ids, and later
 * sets them back to null. The constructor does every lookup at once, and unbind may run only once
 * per binding.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.chat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatSendVoiceNoteRow_ViewBinding implements Unbinder {
  private ChatSendVoiceNoteRow target;

  @UiThread
  public ChatSendVoiceNoteRow_ViewBinding(ChatSendVoiceNoteRow target) {
    // With no separate source, the row itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public ChatSendVoiceNoteRow_ViewBinding(ChatSendVoiceNoteRow target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.chat_item_content_voice_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_voice_view, "field 'chat_item_content_voice_view'", LinearLayout.class);
    target.voice_duration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voice_duration'", TextView.class);
    target.chat_item_voice_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_icon, "field 'chat_item_voice_icon'", LottieAnimationView.class);
    target.chat_item_voice_progress = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_progress, "field 'chat_item_voice_progress'", SimpleDraweeView.class);
    target.chat_item_video_fail = Utils.findRequiredViewAsType(source, R.id.chat_item_video_fail, "field 'chat_item_video_fail'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatSendVoiceNoteRow target = this.target;
    // A second unbind throws, since the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_item_content_voice_view = null;
    target.voice_duration = null;
    target.chat_item_voice_icon = null;
    target.chat_item_voice_progress = null;
    target.chat_item_video_fail = null;
  }
}
