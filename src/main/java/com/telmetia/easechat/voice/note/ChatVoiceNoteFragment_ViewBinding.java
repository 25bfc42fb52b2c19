/*
 * Binds ChatVoiceNoteFragment's three annotated views by id and assigns them to its fields. unbind
 * later clears those fields and the target, and throws if it is called a second time.
 */
package com.telmetia.easechat.voice.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.chat.R;

public class ChatVoiceNoteFragment_ViewBinding implements Unbinder {
  private ChatVoiceNoteFragment target;

  @UiThread
  public ChatVoiceNoteFragment_ViewBinding(ChatVoiceNoteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.audioRecordTv = Utils.findRequiredViewAsType(source, R.id.audioRecordTv, "field 'audioRecordTv'", TextView.class);
    target.audioRecordView = Utils.findRequiredViewAsType(source, R.id.audioRecordView, "field 'audioRecordView'", AudioRecordView.class);
    target.voice_rippleView = Utils.findRequiredViewAsType(source, R.id.voice_rippleView, "field 'voice_rippleView'", VoiceRippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatVoiceNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioRecordTv = null;
    target.audioRecordView = null;
    target.voice_rippleView = null;
  }
}
