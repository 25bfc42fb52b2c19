/*
 * Shows the status text of a received voice call as a single text bubble. init loads the
 * ChatVoiceCall stored for the message id and caps the bubble width from the screen width. It sets
 * the text from VoiceCallManager.getCallStatusText, using the call record and the message
 * direction. A tap reports the message with its call record, and a long press reports the message
 * only.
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

public class ChatAcceptVoiceCallRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_text)
    TextView chat_item_content_text;


    public ChatAcceptVoiceCallRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MessageInfo data, @NonNull ChatRowListener listener) {
        ButterKnife.bind(this);
        // The click listener below captures this record, so a tap reports the call record as read
        // at bind time.
        ChatVoiceCall chatVoiceCall = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceCall(data.chatMsg.getMsg_id());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float x = dm.scaledDensity;
        // The width is the screen width minus 144 scaledDensity units (62 + 82). For example, 1080
        // px at scaledDensity 3 gives 648 px. Because scaledDensity follows the user's font scale,
        // larger system text narrows the bubble.
        int w = (int) (dm.widthPixels - 62 * x - 82 * x);
        chat_item_content_text.setMaxWidth(w);
        chat_item_content_text.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        chat_item_content_text.setText(VoiceCallManager.getInstance().getCallStatusText(chatVoiceCall,data.chatMsg.getDirect()));
        chat_item_content_text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClicVoiceCall(data);
                // Returning true consumes the long press, so no click follows.
                return true;
            }
        });
        chat_item_content_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickVoiceCall(data,chatVoiceCall);
            }
        });
    }

   /**
    * Implemented by the hosting screen. Only the click callback also receives the call record.
    */
   public interface ChatRowListener {

        void onLongClicVoiceCall(MessageInfo data);
        void onClickVoiceCall(MessageInfo data,ChatVoiceCall chatVoiceCall);
    }
}
