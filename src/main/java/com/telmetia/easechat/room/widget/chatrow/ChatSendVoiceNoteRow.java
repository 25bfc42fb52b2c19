/*
 * Renders a sent voice-note message as one chat row and routes its touches to a listener the
 * caller supplies. After inflation, init binds the child views and reads the note's stored record
 * by message id to show its duration. It sends click, long-press and resend taps to the listener.
 * It then shows a spinner or a failure icon from the message's send state, and sets the speaker
 * animation to match whether the shared audio helper is playing this message.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.voice.note.AudioPlayHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ChatSendVoiceNoteRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_voice_view)
    LinearLayout chat_item_content_voice_view;

    @BindView(R.id.voice_duration)
    TextView voice_duration;

    @BindView(R.id.chat_item_voice_icon)
    LottieAnimationView chat_item_voice_icon;

    @BindView(R.id.chat_item_voice_progress)
    SimpleDraweeView chat_item_voice_progress;

    @BindView(R.id.chat_item_video_fail)
    ImageView chat_item_video_fail;

    public ChatSendVoiceNoteRow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void init(MessageInfo data, @NonNull ChatRowListener listener) {
        // Fills the @BindView fields from this row's children; every later line uses those fields,
        // so this call must come first.
        ButterKnife.bind(this);
        // Dividing by scaledDensity, which also carries the user's font scale, shrinks the
        // animation: with a scaledDensity of 3.0 the scale is about 0.33.
        chat_item_voice_icon.setScale(1f / getContext().getResources().getDisplayMetrics().scaledDensity);
        // A voice-note record must exist for this message id, because its duration is read on the
        // next line.
        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNote(data.chatMsg.getMsg_id());
        // Math.round turns the stored length into a whole number, so a duration of 4.6 shows as 5
        // followed by a double-quote mark.
        voice_duration.setText(String.valueOf(Math.round(chatVoiceNote.getDuration())) + "\"");
        chat_item_content_voice_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views themselves are handed over so the listener can change the duration
                // text and the icon while playback runs.
                listener.onItemClick(data, chat_item_content_voice_view, voice_duration, chat_item_voice_icon);
            }
        });

        chat_item_video_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemResend(data);
            }
        });

        chat_item_content_voice_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClickFile(data);
                return true;
            }
        });


        // An in-flight message wins over its stored status. Only when it is not sending do the
        // three failure codes show the resend icon, and success hides both indicators. Any other
        // status leaves both as they were.
        if (data.chatMsg.is_sending()) {
            chat_item_voice_progress.setVisibility(VISIBLE);
            showLoading(chat_item_voice_progress);
            chat_item_video_fail.setVisibility(GONE);

        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue() ||
                data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
            chat_item_voice_progress.setVisibility(GONE);
            chat_item_video_fail.setVisibility(VISIBLE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            chat_item_voice_progress.setVisibility(GONE);
            chat_item_video_fail.setVisibility(GONE);

        }
        chat_item_voice_icon.setAnimation(AudioPlayHelper.getInstance(getContext()).getAudioAnim(chatVoiceNote.getDuration(), data.chatMsg.getDirect(), true));
        // Playback state is looked up by message id, so a row set up while its note is playing
        // keeps looping. Otherwise the icon rests on frame 1.
        if (!AudioPlayHelper.getInstance(getContext()).isPlaying(data.chatMsg.getMsg_id()))  {
            chat_item_voice_icon.setFrame(1);
            chat_item_voice_icon.pauseAnimation();
        } else {
            chat_item_voice_icon.loop(true);
            chat_item_voice_icon.playAnimation();
        }
    }


    // plays the animated loading resource in the given view
    private void showLoading(SimpleDraweeView my_image_animview) {
        try {
            String packageName = getContext().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/2131361828");
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .build();
            // Auto-play starts the animation as soon as it has loaded, with no further call.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller); //设置加载的图片
        } catch (Exception e) {
            // A failure here is only logged, and init carries on.
            e.printStackTrace();
        }
    }


    /**
     * Callbacks the host supplies to act on the row's taps; init wires all three.
     */
    public interface ChatRowListener {
        void onItemClick(MessageInfo data, LinearLayout chat_item_content_voice_view, TextView voice_duration, LottieAnimationView chat_item_voice_icon);

        void onItemResend(MessageInfo data);

        void onLongClickFile(MessageInfo data);
    }
}
