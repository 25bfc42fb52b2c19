/*
 * init lays out the row and fills it. It binds the views, sizes the card from the screen width,
 * then loads the card record for the message from ChatDBManager to fill the avatar and names. It
 * also shows the resend mark for failed sends and wires taps, long presses and resend to the
 * ChatRowListener. init must run on each bind, because a reused row keeps the views and texts of
 * its previous message until then.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;

/**
 * Chat row for a user card this user sent: the card's avatar, name and @user name, with the
 * resend mark when sending failed.
 */
public class ChatSendUserCardRow extends RelativeLayout {

    @BindView(R.id.user_avatar)
    AvatarImageView user_avatar;
    @BindView(R.id.card_name)
    TextView card_name;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.item_view)
    RelativeLayout item_view;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.chat_item_fail)
    ImageView chat_item_fail;

    public ChatSendUserCardRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ButterKnife.bind assigns the annotated fields here, so they are null until the first init.
     */
    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        // The card takes the screen width less the avatar and margins, like the received card.
        int width = getContext().getResources().getDisplayMetrics().widthPixels - Utils.dp2px(getContext(), 52) - Utils.dp2px(getContext(), 80) - Utils.dp2px(getContext(), 10);
        // The root spans the full screen width and is 90 dp tall. For example, a screen 1080 px
        // wide at density 3 gives 1080 - 156 - 240 - 30 = 654 px for the card.
        root_view.setLayoutParams(new LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, Utils.dp2px(getContext(), 90)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, Utils.dp2px(getContext(), 90));
        // ALIGN_PARENT_RIGHT puts the card at the right edge of the full-width root.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item_view.setLayoutParams(layoutParams);

        // The record is looked up by message id on every bind. When there is none, both texts are
        // cleared so a reused row shows no stale names.
        ChatUserCard chatUserCard = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatUserCard(data.chatMsg.getMsg_id());
        if (chatUserCard != null) {
            // Calling equals on the constant also copes with a null booid. The matching card uses
            // a bundled avatar and WopConstant.boofimalyNickName instead of the record's fields.
            if (WopConstant.sendboofimaly.equals(chatUserCard.getBooid())) {
                user_avatar.loadAvatar(R.drawable.boofamily_avatar, R.drawable.boofamily_avatar);
                user_name.setText("@" + WopConstant.boofimalyNickName);
            } else {
                user_avatar.loadAvatar(chatUserCard.getAvatar(), R.drawable.me_avatar);
                user_name.setText("@" + chatUserCard.getUser_name());
            }
            // The card title prefers the nick name and falls back to the user name when the nick
            // name is empty.
            card_name.setText(!TextUtils.isEmpty(chatUserCard.getNick_name()) ? chatUserCard.getNick_name() : chatUserCard.getUser_name());
        } else {
            card_name.setText("");
            user_name.setText("");
        }

        // The mark is hidden first, because a reused row may have shown it.
        chat_item_fail.setVisibility(GONE);
        // The mark appears only for SEND_MSG_FAIL or MSG_FAIL_NOT_FRIEND while no send is in
        // progress.
        if (!data.chatMsg.is_sending()
                && (data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue())) {
            chat_item_fail.setVisibility(VISIBLE);
        }
        // The listener is set even when the mark is hidden; a view that is GONE gets no taps.
        chat_item_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });
        item_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickUserCard(data);
            }
        });
        // Returning true consumes the long press, so the tap listener does not fire as well.
        item_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickUserCard(data);
                return true;
            }
        });
    }

    /**
     * Every listener calls these without a null check, which is why init takes a non-null
     * instance.
     */
    public interface ChatRowListener {

        void onItemResend(MessageInfo data);

        void onClickUserCard(MessageInfo data);

        void onLongClickUserCard(MessageInfo data);
    }
}
