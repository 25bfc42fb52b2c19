package com.telmetia.easechat.conversation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.AvatarTextView;
import com.telmetia.chat.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mytypeface.BooTextView;

/**
 * Row for a phone contact, either a user of the app or someone to invite.
 */
public class ChatConversationContactViewHolder extends BaseViewHolder<Conversation> {
    @BindView(R.id.boouser_header) AvatarImageView boouser_header;
    @BindView(R.id.no_boouser_header) AvatarTextView no_boouser_header;
    @BindView(R.id.item_name) BooTextView     itemName;
    @BindView(R.id.item_contact_name) BooTextView     itemContactName;
    @BindView(R.id.title_tv) BooTextView      titleTv;
    @BindView(R.id.title_view) RelativeLayout title_view;
    @BindView(R.id.contact_close) ImageView contact_close;
    @BindView(R.id.imessage_icon) ImageView imessage_icon;
    private ChatConversationAdapter.ChatListAdapterListener listener;

    public ChatConversationContactViewHolder(ViewGroup parent, ChatConversationAdapter.ChatListAdapterListener listener) {
        super(parent, R.layout.item_chatlist_contact);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void setData(Conversation data) {
        super.setData(data);
        // The section header shows only on rows flagged isShowtitle.
        title_view.setVisibility(data.isShowtitle ? View.VISIBLE : View.GONE);
        contact_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closeContact();
                }
            }
        });
        // Both avatar views are made visible first, then each branch hides the one it does not
        // use.
        boouser_header.setVisibility(View.VISIBLE);
        no_boouser_header.setVisibility(View.VISIBLE);
        // For contacts outside the app, a missing or empty avatar URL falls back to a text avatar
        // built from the name.
        if (!data.isBooUser) {
            imessage_icon.setVisibility(View.VISIBLE);
            String avater = data.easeUser.getAvatar();
            if (avater != null && !avater.equals("")) {
                no_boouser_header.setVisibility(View.GONE);
                boouser_header.setVisibility(View.VISIBLE);
                boouser_header.loadAvatar(avater, R.drawable.me_avatar);
            } else {
                no_boouser_header.setVisibility(View.VISIBLE);
                boouser_header.setVisibility(View.GONE);
                no_boouser_header.loadAvatar(data.easeUser.getBooname(), 60);
            }
            itemName.setText(data.easeUser.getBooname());
            itemContactName.setVisibility(View.GONE);
        } else {
            imessage_icon.setVisibility(View.GONE);
            no_boouser_header.setVisibility(View.GONE);
            boouser_header.loadAvatar(data.easeUser.getAvatar(), R.drawable.me_avatar);
            String name;
            // Prefers the nickname and falls back to the username when it is null or empty.
            if (!TextUtils.isEmpty(data.easeUser.getNickname())) {
                name = data.easeUser.getNickname();
            } else {
                name = data.easeUser.getUsername();
            }
            itemName.setText(name);
            // When the contact name is empty the contact-name view is hidden.
            if (!TextUtils.isEmpty(data.easeUser.getContact_name())) {
                itemContactName.setText(getContext().getResources().getString(R.string.Contact) + ": " + data.easeUser.getContact_name());
                itemContactName.setVisibility(View.VISIBLE);
            } else {
                itemContactName.setVisibility(View.GONE);
            }
        }
    }
}
