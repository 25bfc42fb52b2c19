/*
 * Fills one friends-list row from a Conversation. The constructor inflates item_chatlist_friends
 * and binds its views with ButterKnife. setData then writes the avatar, name, time, last message,
 * pinned background, mute icon, @-mention tag, unread badge and send status into those views.
 * Every branch sets both states of its view, because a recycled holder keeps whatever the previous
 * row set.
 */
package com.telmetia.easechat.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.chatim.UserType;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mytypeface.BooTextView;

public class ChatConversationFriendsViewHolder extends BaseViewHolder<Conversation> {
  private String TAG = ChatConversationFriendsViewHolder.class.getSimpleName();

  @BindView(R.id.root_view)
  RelativeLayout root_view;
  @BindView(R.id.item_header) AvatarImageView itemHeader;
  @BindView(R.id.item_name) BooTextView itemName;
  @BindView(R.id.item_date) BooTextView itemDate;
  @BindView(R.id.item_at_tv) BooTextView item_at_tv;
  @BindView(R.id.item_msg_content) BooTextView itemMsgContent;
  @BindView(R.id.send_status_iv)
  ImageView sendStatusIv;
  @BindView(R.id.unread_tv)
  BooTextView unreadTv;



  public ChatConversationFriendsViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_chatlist_friends);
    ButterKnife.bind(this, itemView);

  }

  @Override public void setData(Conversation data) {
    super.setData(data);

    // Rows of the BOOFAMILY user type use the bundled avatar as both the image and its fallback,
    // instead of the conversation's avatar URL.
    if(data.userType== UserType.BOOFAMILY.getValue()){
      itemHeader.loadAvatar(R.drawable.boofamily_avatar,R.drawable.boofamily_avatar);
    }else {
      itemHeader.loadAvatar(data.avatar,data.default_avatar);
    }

    itemName.setText(data.name);
    itemDate.setText(data.last_msg_time);
    itemMsgContent.setText(data.lastMsgContent);

    if(data.isStickTop){
      root_view.setBackgroundResource(R.drawable.item_chatlist_top_bg);
    }else{
      root_view.setBackgroundResource(R.drawable.item_chatlist_bg);
    }

    // A muted row shows a mute icon after the name and a gray unread badge; other rows clear the
    // icon and use a red badge.
    if(data.isMute){
      itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.chatlist_icon_mute), null);
      unreadTv.setBackgroundResource(R.drawable.circle_gray);
    }else{
      itemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      unreadTv.setBackgroundResource(R.drawable.circle_red);
    }


    if(data.isAtMe){
      item_at_tv.setVisibility(View.VISIBLE);
      item_at_tv.setText("@YOU");
    }else {
      item_at_tv.setVisibility(View.GONE);
    }

    // The badge is made visible first and then hidden when the count is zero or less. A count of 7
    // shows "7", and a count of 150 shows "99+".
    unreadTv.setVisibility(View.VISIBLE);
    if(data.unReadNumber>0){

      unreadTv.setText(data.unReadNumber>99?"99+":String.valueOf(data.unReadNumber));

    }else{
      unreadTv.setVisibility(View.GONE);
    }



    // A row that is still sending shows the sending icon. Otherwise the failure icon shows when
    // sendStatus is positive and not MSG_SUCCESS. A sendStatus of 0 shows nothing.
    sendStatusIv.setVisibility(View.GONE);
    if(data.is_sending){
      sendStatusIv.setImageResource(R.drawable.chat_icon_sending);
      sendStatusIv.setVisibility(View.VISIBLE);
    }else if(data.sendStatus>0&&data.sendStatus!= ChatMsgSendStatus.MSG_SUCCESS.getValue()){
      sendStatusIv.setImageResource(R.drawable.chat_icon_send_fail);
      sendStatusIv.setVisibility(View.VISIBLE);
    }else {
      sendStatusIv.setVisibility(View.GONE);
    }

  }
}
