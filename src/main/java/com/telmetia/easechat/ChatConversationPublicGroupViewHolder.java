/*
 * Binds one Conversation to a chat-list row that always shows the notification icon as its avatar.
 * setData styles the row from the conversation's pin, mute, mention, unread and send-state flags.
 * Every flag sets both of its outcomes, because the holder is reused for other rows and must not
 * keep the look of an earlier one.
 */
package com.telmetia.easechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.conversation.Conversation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mytypeface.BooTextView;

public class ChatConversationPublicGroupViewHolder extends BaseViewHolder<Conversation> {
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.item_header)
    AvatarImageView itemHeader;
    @BindView(R.id.item_name)
    BooTextView itemName;
    @BindView(R.id.item_at_tv)
    BooTextView item_at_tv;
    @BindView(R.id.item_date)
    BooTextView itemDate;
    @BindView(R.id.item_msg_content)
    BooTextView itemMsgContent;
    @BindView(R.id.send_status_iv)
    ImageView sendStatusIv;
    @BindView(R.id.unread_tv)
    BooTextView unreadTv;
    private String TAG=ChatConversationPublicGroupViewHolder.class.getSimpleName();

    /**
     * Inflates item_chatlist_friends, then ButterKnife.bind fills the annotated fields before
     * setData can use them.
     */
    public ChatConversationPublicGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chatlist_friends);
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void setData(Conversation data) {
        super.setData(data);
        // The same drawable is passed twice, so the avatar is the notification icon whatever the
        // conversation is.
        itemHeader.loadAvatar(R.drawable.chatlist_icon_notification,R.drawable.chatlist_icon_notification);
        itemName.setText(data.name);
        itemDate.setText(data.last_msg_time);
        itemMsgContent.setText(data.lastMsgContent);

        if (data.isStickTop){
            root_view.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        }else{
            root_view.setBackgroundResource(R.drawable.item_chatlist_bg);
        }


        // A muted row gets a trailing mute icon and a gray unread badge; otherwise the icon is
        // cleared and the badge turns red.
        if (data.isMute){
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.chatlist_icon_mute), null);
            unreadTv.setBackgroundResource(R.drawable.circle_gray);
        }else{
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            unreadTv.setBackgroundResource(R.drawable.circle_red);
        }


        if (data.isAtMe){
            item_at_tv.setVisibility(View.VISIBLE);
            item_at_tv.setText("@YOU");
        }else{
            item_at_tv.setVisibility(View.GONE);
        }


        // The badge is made visible first and hidden only when the count is zero or less. Counts
        // above 99 are capped, e.g. 150 shows "99+" and 7 shows "7".
        unreadTv.setVisibility(View.VISIBLE);
        if (data.unReadNumber>0){
            String unreadText=data.unReadNumber>99?"99+":String.valueOf(data.unReadNumber);
            unreadTv.setText(unreadText);
        }else{
            unreadTv.setVisibility(View.GONE);
        }

        // A sending row shows the sending icon. Otherwise the failure icon appears only when
        // sendStatus is positive and differs from MSG_SUCCESS. A status of zero or less hides the
        // icon, just as success does.
        sendStatusIv.setVisibility(View.GONE);
        if (data.is_sending){
            sendStatusIv.setImageResource(R.drawable.chat_icon_sending);
            sendStatusIv.setVisibility(View.VISIBLE);
        }else {
            if (data.sendStatus>0 && data.sendStatus!=ChatMsgSendStatus.MSG_SUCCESS.getValue()){
                sendStatusIv.setImageResource(R.drawable.chat_icon_send_fail);
                sendStatusIv.setVisibility(View.VISIBLE);
            }else {
                sendStatusIv.setVisibility(View.GONE);
            }
        }
    }
}
