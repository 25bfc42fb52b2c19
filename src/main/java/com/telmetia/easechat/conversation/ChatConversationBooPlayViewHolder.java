package com.telmetia.easechat.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.easechat.ChatConversationPublicGroupViewHolder;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mytypeface.BooTextView;

/**
 * Conversation row with a fixed local icon in place of a loaded avatar. It reuses the friends row
 * layout.
 */
public class ChatConversationBooPlayViewHolder extends BaseViewHolder<Conversation> {
    private String               TAG = ChatConversationPublicGroupViewHolder.class.getSimpleName();
    @BindView(R.id.root_view) RelativeLayout root_view;
    @BindView(R.id.item_header) AvatarImageView itemHeader;
    @BindView(R.id.item_name) BooTextView       itemName;
    @BindView(R.id.item_date) BooTextView       itemDate;
    @BindView(R.id.item_at_tv) BooTextView        item_at_tv;
    @BindView(R.id.item_msg_content) BooTextView itemMsgContent;
    @BindView(R.id.send_status_iv) ImageView    sendStatusIv;
    @BindView(R.id.unread_tv) BooTextView         unreadTv;

    public ChatConversationBooPlayViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chatlist_friends);
        ButterKnife.bind(this, itemView);
    }

    public void setData(Conversation data) {
        super.setData(data);
        itemHeader.loadAvatar(R.drawable.booplay_ic, R.drawable.booplay_ic);
        itemName.setText(data.name);
        itemDate.setText(data.last_msg_time);
        itemMsgContent.setText(data.lastMsgContent);

        // Both branches of each condition set their state explicitly, because recycled holders
        // keep whatever the previous row left.
        if (data.isStickTop) {
            root_view.setBackgroundResource(R.drawable.item_chatlist_top_bg);
        } else {
            root_view.setBackgroundResource(R.drawable.item_chatlist_bg);
        }
        if (data.isMute) {
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.chatlist_icon_mute), null);
            // Muted rows show a gray unread badge and a mute icon after the name.
            unreadTv.setBackgroundResource(R.drawable.circle_gray);
        } else {
            itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            unreadTv.setBackgroundResource(R.drawable.circle_red);
        }

        if (data.isAtMe) {
            item_at_tv.setVisibility(View.VISIBLE);
            item_at_tv.setText("@YOU");
        } else {
            item_at_tv.setVisibility(View.GONE);
        }

        unreadTv.setVisibility(View.VISIBLE);
        if (data.unReadNumber > 0) {
            // Counts above 99 are capped to "99+" to fit the badge; zero or negative counts hide
            // it.
            unreadTv.setText(data.unReadNumber > 99 ? "99+" : data.unReadNumber + "");
        } else {
            unreadTv.setVisibility(View.GONE);
        }

        sendStatusIv.setVisibility(View.GONE);
        // "Sending" takes priority over failure. A positive status other than MSG_SUCCESS counts
        // as failed; zero or below shows nothing.
        if (data.is_sending) {
            sendStatusIv.setImageResource(R.drawable.chat_icon_sending);
            sendStatusIv.setVisibility(View.VISIBLE);
        } else if (data.sendStatus > 0 && data.sendStatus != ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            sendStatusIv.setImageResource(R.drawable.chat_icon_send_fail);
            sendStatusIv.setVisibility(View.VISIBLE);
        } else {
            sendStatusIv.setVisibility(View.GONE);
        }
    }
}
