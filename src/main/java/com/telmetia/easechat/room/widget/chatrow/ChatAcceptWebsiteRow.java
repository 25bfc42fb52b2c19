/*
 * Renders a received shared link as a card with a page picture, title, source name and source
 * icon. init sizes the row and card from the screen width in the same way as the contact-card row,
 * but 100 dp tall. It loads the ChatWebsite stored for the message id and fills the views,
 * clearing any text or icon whose value is empty. A tap reports the message together with that
 * record, and a long press reports the message only.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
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
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatAcceptWebsiteRow extends RelativeLayout {

    @BindView(R.id.web_icon)
    SimpleDraweeView web_icon;
    @BindView(R.id.card_name)
    TextView card_name;
    @BindView(R.id.web_url)
    TextView web_url;
    @BindView(R.id.item_view)
    LinearLayout item_view;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    @BindView(R.id.link_icon)
    SimpleDraweeView link_icon;

    public ChatAcceptWebsiteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener){
        ButterKnife.bind(this);
        // The width is the screen width less the dp2px values of 52, 80 and 10. For example, if
        // those come to 156, 240 and 30 px, a 1080 px screen gives a 654 px card.
        int width = getContext().getResources().getDisplayMetrics().widthPixels- Utils.dp2px(getContext(),52)- Utils.dp2px(getContext(),80)- Utils.dp2px(getContext(),10);
        root_view.setLayoutParams(new LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, Utils.dp2px(getContext(),100)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, Utils.dp2px(getContext(),100));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item_view.setLayoutParams(layoutParams);
        // The record is dereferenced without a null check. A ChatWebsite must therefore already be
        // stored for this message id.
        ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatWebsite(data.chatMsg.getMsg_id());
        // The page picture is set without an emptiness check, unlike the three fields below.
        web_icon.setImageURI(chatWebsite.getWebPicURL());
        // Empty fields are cleared, so a reused row keeps no text or icons from an earlier bind.
        if(!TextUtils.isEmpty(chatWebsite.getShareTitle())) {
            card_name.setText(chatWebsite.getShareTitle());
        } else {
            card_name.setText("");
        }
        if(!TextUtils.isEmpty(chatWebsite.getSourceName())){
            web_url.setText(chatWebsite.getSourceName());
        } else {
            web_url.setText("");
        }
        if(!TextUtils.isEmpty(chatWebsite.getSourceIcon())) {
            link_icon.setImageURI(chatWebsite.getSourceIcon());
        } else {
            // The cast selects the String overload of setImageURI, because a bare null would match
            // both the Uri and String versions.
            link_icon.setImageURI((String) null);
        }
        item_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // The ChatWebsite read at bind time is captured here and handed back on each tap.
               chatRowListener.onClickWebsite(data,chatWebsite);
            }
        });
        item_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickWebsite(data);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * Implemented by the hosting screen. The click callback also receives the website record.
     */
    public interface ChatRowListener{
        void onClickWebsite(MessageInfo data,ChatWebsite chatWebsite);
        void onItemResend(MessageInfo data);
        void onLongClickWebsite(MessageInfo data);
    }

}
