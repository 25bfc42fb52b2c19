/*
 * Fills a chat row for an outgoing voice call. init binds the text view, reads the call record for
 * the message id from the chat database, and shows the status text that VoiceCallManager builds
 * from that record and the message's direction. A long press and a tap both go to the given
 * listener, and the tap also carries the record read here, so init must run before the row can be
 * used.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatVoiceCall;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.voice.call.VoiceCallManager;

/**
 * Row for a voice call this user made: the call's outcome from the stored call record. A tap calls
 * again.
 */
public class ChatSendVoiceCallRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_text)
    TextView chat_item_content_text;

    public ChatSendVoiceCallRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, @NonNull final ChatRowListener listener) {
        ButterKnife.bind(this);
        final ChatVoiceCall chatVoiceCall = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceCall(data.chatMsg.getMsg_id());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float x = dm.scaledDensity;
        // The text may use the screen width less 144 scaled pixels: on a 1080-pixel-wide screen at
        // scale 3, that is 1080 - 186 - 246 = 648 pixels.
        int w = (int) (dm.widthPixels - 62 * x - 82 * x);
        chat_item_content_text.setMaxWidth(w);
        chat_item_content_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        chat_item_content_text.setText(VoiceCallManager.getInstance().getCallStatusText(chatVoiceCall, data.chatMsg.getDirect()));
        chat_item_content_text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClicVoiceCall(data);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        chat_item_content_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickVoiceCall(data, chatVoiceCall);
            }
        });
    }

    public interface ChatRowListener {

        void onLongClicVoiceCall(MessageInfo data);

        void onClickVoiceCall(MessageInfo data, ChatVoiceCall chatVoiceCall);
    }
}
