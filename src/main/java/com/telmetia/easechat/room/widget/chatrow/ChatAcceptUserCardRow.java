/*
 * Displays a received contact-card message as a fixed-height card row. The host must call init
 * after the layout is inflated, because the ButterKnife.bind call there is what fills the view
 * fields. init sizes the row and card from the screen width, loads the ChatUserCard stored for the
 * message id, and fills the avatar, card name and "@" handle. Taps and long presses on the card go
 * back through ChatRowListener with the same MessageInfo.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.common.WopConstant;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatUserCard;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.server.network.model.EaseUser;

public class ChatAcceptUserCardRow extends RelativeLayout {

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

    public ChatAcceptUserCardRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call binds the views again and replaces both listeners on item_view. So a reused row
     * ends up reporting only the latest message.
     */
    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener){
        ButterKnife.bind(this);
        // The card width is the screen width less the dp2px values of 52, 80 and 10. For example,
        // if those come to 156, 240 and 30 px, a 1080 px screen leaves a 654 px card.
        int width = getContext().getResources().getDisplayMetrics().widthPixels- Utils.dp2px(getContext(),52)- Utils.dp2px(getContext(),80)- Utils.dp2px(getContext(),10);
        // The outer row takes the full screen width, and both the row and the card use the dp2px
        // value of 90 as their height.
        root_view.setLayoutParams(new LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, Utils.dp2px(getContext(),90)));
        // Pinning the card to the parent's left edge keeps it on the received-message side,
        // whatever the row's width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, Utils.dp2px(getContext(),90));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item_view.setLayoutParams(layoutParams);
        // The card record is dereferenced without a null check. A ChatUserCard must therefore
        // already be stored for this message id.
        ChatUserCard chatUserCard = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatUserCard(data.chatMsg.getMsg_id());
        // A card whose booid equals WopConstant.sendboofimaly uses the bundled drawable as both
        // image and fallback. Any other card loads its stored avatar, falling back to me_avatar.
        if(chatUserCard.getBooid().equals(WopConstant.sendboofimaly)){
            user_avatar.loadAvatar(R.drawable.boofamily_avatar,R.drawable.boofamily_avatar);
        }else {
            user_avatar.loadAvatar(chatUserCard.getAvatar(),R.drawable.me_avatar);
        }
        // This user lookup is used only to choose the handle text below, and it may return null.
        EaseUser userInfo = BoomDBManager.getInstance(BooApplication.applicationContext).getUserInfo(chatUserCard.getBooid());
        // The nick name is preferred over the user name. If both are empty, card_name keeps
        // whatever text it already had.
        card_name.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(chatUserCard.getNick_name())) {
            card_name.setText(chatUserCard.getNick_name());
        }else if(!TextUtils.isEmpty(chatUserCard.getUser_name())){
            card_name.setText(chatUserCard.getUser_name());
        }
        // When no stored user is found, the handle falls back to the card's own user name, e.g.
        // "@" plus getUser_name().
        if(userInfo!=null&&userInfo.getUsername().equals(WopConstant.sendboofimaly)){
            user_name.setText("@"+WopConstant.boofimalyNickName);
        }else {
            user_name.setText("@"+chatUserCard.getUser_name());
        }
        // A tap passes the whole MessageInfo, so the listener reads the card from the message
        // itself.
        item_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickUserCard(data);
            }
        });
        // Returning true consumes the long press, so no tap is reported after it.
        item_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickUserCard(data);
                return true;
            }
        });
    }

    /**
     * The hosting screen implements this to handle taps and long presses on a contact card.
     */
    public interface ChatRowListener {

        void onClickUserCard(MessageInfo data);

        void onLongClickUserCard(MessageInfo data);
    }
}
