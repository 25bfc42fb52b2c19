/*
 * Renders a received voice note as a duration label with an animated Lottie icon. init loads the
 * ChatVoiceNote stored for the message id and shows its rounded duration. The read flag chooses
 * the label colour and animation, and AudioPlayHelper's playing state decides whether the icon
 * loops or rests on frame 1. A tap hands the container, label and icon to the listener, so the
 * host can drive the playback display on those same views.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.voice.note.AudioPlayHelper;

public class ChatAcceptVoiceNoteRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_voice_view)
    LinearLayout chat_item_content_voice_view;
    @BindView(R.id.voice_duration)
    TextView voice_duration;
    @BindView(R.id.chat_item_voice_icon)
    LottieAnimationView chat_item_voice_icon;


    public ChatAcceptVoiceNoteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MessageInfo data, @NonNull ChatRowListener listener) {
        ButterKnife.bind(this);
        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(data.chatMsg.getMsg_id());
        // The duration is rounded to whole units and followed by a double-quote mark. For example,
        // 4.6 is shown as 5".
        voice_duration.setText((String.valueOf(Math.round(chatVoiceNote.getDuration())) + "\""));

        chat_item_content_voice_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(data, chat_item_content_voice_view, voice_duration, chat_item_voice_icon);
            }
        });
        chat_item_content_voice_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClickFile(data);
                return true;
            }
        });

        // Only a read value of 1 takes the m929292 colour and the animation built with false. Any
        // other value takes m29CE85 and the animation built with true.
        if (chatVoiceNote.getRead() == 1) {
            voice_duration.setTextColor(getResources().getColor(R.color.m929292));
            chat_item_voice_icon.setAnimation(AudioPlayHelper .getInstance(getContext()).getAudioAnim(chatVoiceNote.getDuration(), data.chatMsg.getDirect(), false));
            // If this message is not the one playing, the icon rests paused on frame 1. If it is
            // playing, the animation loops, so a rebound row shows the live state.
            if (!AudioPlayHelper.getInstance(getContext()).isPlaying(data.chatMsg.getMsg_id())) {
                chat_item_voice_icon.setFrame(1);
                chat_item_voice_icon.pauseAnimation();
            } else {
                chat_item_voice_icon.loop(true);
                chat_item_voice_icon.playAnimation();
            }
        } else {
            voice_duration.setTextColor(getResources().getColor(R.color.m29CE85));
            chat_item_voice_icon.setAnimation(AudioPlayHelper .getInstance(getContext()).getAudioAnim(chatVoiceNote.getDuration(), data.chatMsg.getDirect(), true));
            if (!AudioPlayHelper.getInstance(getContext()).isPlaying(data.chatMsg.getMsg_id())) {
                chat_item_voice_icon.setFrame(1);
                chat_item_voice_icon.pauseAnimation();
            } else {
                chat_item_voice_icon.loop(true);
                chat_item_voice_icon.playAnimation();
            }
        }
        // The icon's scale is the inverse of scaledDensity. For example, a scaledDensity of 3
        // gives a scale of 0.333.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        chat_item_voice_icon.setScale(1 / scale);
    }

    /**
     * Implemented by the hosting screen. onItemClick receives the row's own views so the host can
     * animate them during playback.
     */
    public interface ChatRowListener {

        void onItemClick(MessageInfo data, LinearLayout ll, TextView voice_time, LottieAnimationView voiceIcon);
        void onLongClickFile(MessageInfo data);
    }
}
