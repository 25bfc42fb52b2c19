/*
 * Shows a received minisite card as a chat row. init binds the child views and sizes the card from
 * a scale factor. It then loads the ChatMinisite record stored for the message id and fills in its
 * name, icon, small image and small text. Click and long-click on the outer view go to a
 * ChatRowListener. A click also passes the loaded record, so the caller need not query it again.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptMinisiteRow extends RelativeLayout{

    private MessageInfo data;
    private ChatRowListener chatRowListener;

    public ChatAcceptMinisiteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.chat_item_content_mini_view)
    RelativeLayout chat_item_content_mini_view;

    @BindView(R.id.chat_item_content_mini)
    LinearLayout chat_item_content_mini;

    @BindView(R.id.mini_name_tv)
    TextView mini_name_tv;

    @BindView(R.id.chat_item_mini_icon)
    SimpleDraweeView chat_item_mini_icon;

    @BindView(R.id.small_iv)
    SimpleDraweeView small_iv;

    @BindView(R.id.small_tv)
    TextView small_tv;

    /**
     * A click passes both the message and its ChatMinisite; a long click passes only the message.
     */
    public interface ChatRowListener{
        public void onClickMinisite(MessageInfo messageInfo,ChatMinisite chatMinisite);
        public void onLongClickMinisite(MessageInfo messageInfo);
    }

    public void init(MessageInfo data,@NonNull final ChatRowListener chatRowListener){
        ButterKnife.bind(this);
        this.chatRowListener = chatRowListener;
        this.data = data;

        // Card width is 243 times Utils.getThumbViewScale(), truncated to an int: a scale of 1.5
        // gives (int) 364.5 = 364 px. Height fills the parent.
        LayoutParams params = new LayoutParams((int)(243 * Utils.getThumbViewScale()), LayoutParams.MATCH_PARENT);
        chat_item_content_mini.setLayoutParams(params);
        ChatDBManager mChatDBManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        final ChatMinisite chatMinisite = mChatDBManager.queryChatMinisiteByMsgID(data.chatMsg.getMsg_id());
        // The name is written only when non-empty, while the small text below is written every
        // time.
        if(!TextUtils.isEmpty(chatMinisite.mt))
            mini_name_tv.setText(chatMinisite.mt);
        chat_item_mini_icon.setImageURI(Uri.parse(chatMinisite.getMid()));
        small_iv.setImageURI(Uri.parse(chatMinisite.getMc()));
        small_tv.setText(chatMinisite.getMn());

        chat_item_content_mini_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickMinisite(data,chatMinisite);
            }
        });

        chat_item_content_mini_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickMinisite(data);
                // Returning true consumes the long press, so onClickMinisite does not fire as
                // well.
                return true;
            }
        });
    }




}
