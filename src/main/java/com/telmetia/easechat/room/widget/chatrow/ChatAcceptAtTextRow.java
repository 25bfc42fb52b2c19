/*
 * Shows a received text message that may mention users. init loads the stored ChatTextAt for the
 * message id and chooses the bubble and the tap behaviour by whether the mention targets the local
 * user. It also turns web addresses and phone numbers in the text into tappable links. Taps, link
 * taps and long presses go back to the caller through ChatRowListener. The isClickLink flag is
 * shared by the link handler and the text's click listener, so a link tap is not also taken as a
 * tap on the mention.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.model.TextAtFModel;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatTextAt;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.websites.LinkMovementHelper;

public class ChatAcceptAtTextRow extends RelativeLayout {


    @BindView(R.id.chat_item_at_view)
    RelativeLayout chat_item_at_view;
    @BindView(R.id.chat_item_content_text)
    TextView chatItemContentText;

    /**
     * Callbacks through which the row hands user actions back to its owner. The row carries out
     * none of these actions itself.
     */
    public interface ChatRowListener {

        void onClickAtText(MessageInfo message);

        void onItemUrlClick(String url);

        void onItemPhoneClick(String phoneNum);

        void onItemCopyText(MessageInfo message);

    }

    /**
     * Set by a link tap and cleared by the next run of the text's click listener, so that run
     * skips onClickAtText once.
     */
    private boolean isClickLink = false;

    public ChatAcceptAtTextRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, final ChatRowListener chatRowListener) {
        // Binding happens here rather than in the constructor, so init can only be called once the
        // child views exist.
        ButterKnife.bind(this);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float scale = dm.scaledDensity;
        // The text may use the screen width minus 144 scaled-density units. For example, a 1080 px
        // screen at scale 3 gives 1080 - 186 - 246 = 648 px.
        int max_w = (int) (dm.widthPixels - 62 * scale - 82 * scale);
        chatItemContentText.setMaxWidth(max_w);

        // Assumes a ChatTextAt exists for this message id, because the result is used without a
        // null check.
        ChatTextAt chatTextAt = ChatDBManager.getInstance(BooApplication.applicationContext).
                queryChatTextAt(data.chatMsg.getMsg_id());

        // Content of three characters or fewer, such as a two-letter reply, is centred in the
        // bubble. Longer text starts at the left.
        if (chatTextAt.getC().length() <= 3) {
            chatItemContentText.setGravity(Gravity.CENTER);
        } else {
            chatItemContentText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }


        // Only a mention that TextAtFModel.isAtMe accepts for the stored getF() value gets the tag
        // bubble and a click action.
        if (TextAtFModel.isAtMe(chatTextAt.getF())) {
            chat_item_at_view.setBackgroundResource(R.drawable.chat_icon_speechbubble_tag);
            chatItemContentText.setText(chatTextAt.getC());
            chatItemContentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickLink) {
                        isClickLink = false;
                    } else {
                        chatRowListener.onClickAtText(data);
                    }
                }
            });


        } else {
            chat_item_at_view.setBackgroundResource(R.drawable.chat_icon_speechbubble_others);
            chatItemContentText.setText(chatTextAt.getC());
            // Clears any click listener left by an earlier init of this view, so a message without
            // a mention cannot trigger onClickAtText.
            chatItemContentText.setOnClickListener(null);
        }

        // Link detection and the link listeners are installed only when FILTER_PHONE finds no
        // match in the content.
        if (!LinkMovementHelper.FILTER_PHONE.matcher(chatTextAt.getC()).find()) {
            chatItemContentText.setMovementMethod(LinkMovementHelper.newInstance());
            LinkMovementHelper.linkify(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS,
                    chatItemContentText).setOnLinkClickListener(new LinkMovementHelper.OnLinkClickListener() {

                @Override
                public boolean onClick(TextView textView, String url) {
                    // Marks the tap as a link tap before dispatching it, so the text's own click
                    // listener ignores it.
                    isClickLink = true;
                    if (LinkMovementHelper.WEB_URL.matcher(url).find()) {//链接
                        if (!url.contains("https") && !url.contains("http")) {
                            url = "https://" + url;
                        }

                        chatRowListener.onItemUrlClick(url);

                    } else {//电话
                        // Any link that WEB_URL does not match is treated as a phone number.
                        chatRowListener.onItemPhoneClick(url);
                    }
                    return true;
                }
            }).setOnLinkLongClickListener(new LinkMovementHelper.OnLinkLongClickListener() {

                @Override
                public boolean onLongClick(TextView textView, String url) {
                    // Long presses on a link are reported as handled and do nothing else.
                    return true;
                }
            });
        }

        chatItemContentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onItemCopyText(data);
                // Returning false leaves the long press unconsumed after the copy callback has
                // run.
                return false;
            }
        });


    }
}
