/*
 * Connects ChatAcceptVoiceNoteRow's three fields to their views by id using ButterKnife. The
 * constructor looks up the container, the duration label and the Lottie icon in the source view;
 * if any of them is absent or of another type, findRequiredViewAsType throws. unbind clears all
 * three fields and may run only once.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.chat.R;

public class ChatAcceptVoiceNoteRow_ViewBinding implements Unbinder {
  private ChatAcceptVoiceNoteRow target;

  @UiThread
  public ChatAcceptVoiceNoteRow_ViewBinding(ChatAcceptVoiceNoteRow target) {
    // With one argument, the row itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public ChatAcceptVoiceNoteRow_ViewBinding(ChatAcceptVoiceNoteRow target, View source) {
    this.target = target;

    target.chat_item_content_voice_view = Utils.findRequiredViewAsType(source, R.id.chat_item_content_voice_view, "field 'chat_item_content_voice_view'", LinearLayout.class);
    target.voice_duration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voice_duration'", TextView.class);
    target.chat_item_voice_icon = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_icon, "field 'chat_item_voice_icon'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAcceptVoiceNoteRow target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the binding from keeping the row's views reachable through the
    // target.
    target.chat_item_content_voice_view = null;
    target.voice_duration = null;
    target.chat_item_voice_icon = null;
  }
}
