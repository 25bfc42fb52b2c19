/*
 * Shows the ChatMiniNotify record stored for a message as a left-aligned text row. init binds the
 * views and sets the row width from the screen width. It then looks up the record by message id,
 * shows its name and passes its URL to the listener on tap.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatMiniNotify;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;

public class ChatAcceptNoticeRow extends RelativeLayout{

    private String TAG = ChatAcceptNoticeRow.class.getSimpleName();
    public ChatAcceptNoticeRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.root_view)
    RelativeLayout root_view;

    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;


    /**
     * onItemClick receives the notice's mini URL, not the message.
     */
    public interface ChatRowListener{
        public void onItemClick(String miniUrl);
        public void onItemLongClick(MessageInfo messageInfo);
    }

    /**
     * When no notice record exists for this message id, the row shows no text and ignores
     * clicks.
     */
    public void init(MessageInfo data, final ChatRowListener chatRowListener){

        ButterKnife.bind(this);

        // screen width minus the avatar column and side margins
        int width = getContext().getResources().getDisplayMetrics().widthPixels- Utils.dp2px(getContext(),52)- Utils.dp2px(getContext(),80)- Utils.dp2px(getContext(),10);

        LayoutParams root_view_params = new LayoutParams(width,LayoutParams.WRAP_CONTENT);
        // Pins the fixed-width row to its parent's left edge.
        root_view_params.addRule(ALIGN_PARENT_LEFT);
        root_view.setLayoutParams(root_view_params);

        chatItemContentText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

        ChatDBManager mChatDBManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        final ChatMiniNotify chatMiniNotify = mChatDBManager.queryChatMiniNotify(data.chatMsg.getMsg_id());
        if (chatMiniNotify == null) {
            chatItemContentText.setText("");
            // Clearing the click listener keeps a reused row from opening the URL of the notice it
            // showed before.
            root_view.setOnClickListener(null);
            return;
        }
        chatItemContentText.setText(chatMiniNotify.getMiniName());
        root_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemClick(chatMiniNotify.getMiniUrl());
            }
        });
        root_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not handled, and no listener method is
                // called.
                return false;
            }
        });
    }




}
