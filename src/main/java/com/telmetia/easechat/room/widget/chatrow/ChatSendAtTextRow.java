/*
 * Shows an outgoing text message that carries mentions. init looks up the stored ChatTextAt record
 * by the message id, puts its text in the bubble, and sets the failure icon from the send status.
 * When the text has no FILTER_PHONE match, web addresses and phone numbers become clickable links.
 * Every link tap, failure-icon tap and long press on the text goes to the caller's
 * ChatRowListener. init binds the views itself, so it must run on an inflated row before any field
 * is used.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.websites.LinkMovementHelper;

import java.util.regex.Matcher;

public class ChatSendAtTextRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_text)
    TextView chat_item_content_text;
    @BindView(R.id.chat_item_text_fail)
    ImageView chat_item_text_fail;

    public ChatSendAtTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Callbacks the host passes to init; the row reports taps here and leaves opening links,
     * dialing, resending and copying to the host.
     */
    public interface ChatRowListener {
        void onItemUrlClick(String url);

        void onItemPhoneClick(String phone);

        void onItemResend(MessageInfo data);

        void onItemCopyText(MessageInfo data);
    }

    /**
     * data and data.chatMsg must be non-null, since the ChatTextAt lookup and the status checks
     * read them without checks.
     */
    public void init(final MessageInfo data, @NonNull final ChatRowListener listener) {
        ButterKnife.bind(this);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        float scaleDensity = dm.scaledDensity;

        //62dp item外面的左右间距
        int max_w = (int) (dm.widthPixels - 62f * scaleDensity - 82 * scaleDensity);

        chat_item_content_text.setMaxWidth(max_w);

        ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatTextAt(data.chatMsg.getMsg_id());
        // Text of three characters or fewer is centered both ways; longer text is left-aligned and
        // only vertically centered.
        if(chatTextAt.getC().length()<=3){
            chat_item_content_text.setGravity(Gravity.CENTER);
        }else{
            chat_item_content_text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        chat_item_content_text.setText(chatTextAt.getC());

        // While sending, the failure icon is hidden. Afterwards the three failure statuses show it
        // and success hides it. Any other status leaves its visibility as an earlier init set it.
        if (data.chatMsg.is_sending()) {
            chat_item_text_fail.setVisibility(View.GONE);
        } else {

            if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue() ||
                    data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue() ||
                    data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
                chat_item_text_fail.setVisibility(View.VISIBLE);
            } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
                chat_item_text_fail.setVisibility(View.GONE);
            }
        }

        Matcher pattern_check2 = LinkMovementHelper.FILTER_PHONE.matcher(chatTextAt.getC());

        // Links are set up only when FILTER_PHONE finds no match anywhere in the text; otherwise
        // the text stays plain and untappable.
        if (!pattern_check2.find()) {
            chat_item_content_text.setMovementMethod(LinkMovementHelper.newInstance());

            LinkMovementHelper.linkify(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS, chat_item_content_text).setOnLinkClickListener
                    (new LinkMovementHelper.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String url) {
                            Matcher pattern_check2 = LinkMovementHelper.WEB_URL.matcher(url);
                            if (pattern_check2.find()) {

                                if (!url.contains("https") && !url.contains("http")) {
                                    url = "https://" + url;
                                }
                                listener.onItemUrlClick(url);
                            } else {
                                listener.onItemPhoneClick(url);
                            }
                            return true;
                        }
                    }).setOnLinkLongClickListener(new LinkMovementHelper.OnLinkLongClickListener() {
                @Override
                public boolean onLongClick(TextView textView, String url) {
                    // Returning true reports a long press on a link as handled, with no action
                    // taken.
                    return true;
                }
            });
        }

        chat_item_text_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemResend(data);
            }
        });

        chat_item_content_text.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemCopyText(data);
                // Returning false leaves the long press unconsumed after the copy callback, so
                // other handling of that event can still run.
                return false;
            }
        });
    }
}
