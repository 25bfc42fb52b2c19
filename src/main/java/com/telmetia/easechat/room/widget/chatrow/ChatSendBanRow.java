/*
 * Shows a fixed notice bubble in place of a sent message. init sizes the bubble with the same
 * width cap as ChatSendAtTextRow, left-aligns it and fills it with the s_message_block string.
 * Nothing from data appears in the text.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.enity.MessageInfo;

public class ChatSendBanRow extends RelativeLayout {
   private String TAG=ChatSendBanRow.class.getSimpleName();
    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;

    public interface ChatRowListener {
        void onItemLongClick(MessageInfo data);
    }

    public ChatSendBanRow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void init(final MessageInfo data, ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        float scaleDensity = dm.scaledDensity;
        //62dp item外面的左右间距
       int max_w = (int) (dm.widthPixels - 62f * scaleDensity - 82 * scaleDensity);
        chatItemContentText.setMaxWidth(max_w);
        chatItemContentText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        chatItemContentText.setText(getContext().getString( R.string.s_message_block));
        chatItemContentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as unconsumed; the handler itself takes
                // no action.
                return false;
            }
        });
    }
}
