/*
 * Shows an outgoing text message in a bubble capped to the screen width, makes web links and phone
 * numbers in it tappable and sets the failure icon from the send status. init binds the views
 * first, then sizes, fills and linkifies the text. Link taps go through LinkMovementHelper and
 * reach the listener as a URL or a phone click. A long press on the bubble asks to copy the text,
 * and tapping the failure icon asks for a resend.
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

import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.websites.LinkMovementHelper;

import java.util.regex.Matcher;

public class ChatSendTextRow extends RelativeLayout {


  private String TAG = ChatSendTextRow.class.getSimpleName();

  @BindView(R.id.chat_item_content_text)
  TextView chat_item_content_text;
  @BindView(R.id.chat_item_text_fail)
  ImageView chat_item_text_fail;

  public ChatSendTextRow(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public void init(final MessageInfo data, @NonNull final ChatRowListener listener) {

    ButterKnife.bind(this);
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    float scale = dm.scaledDensity;
    // The maximum width is the screen width minus 62 and 82 scaled units. For example, 1080 px at
    // scaledDensity 3 gives 1080 - 186 - 246 = 648 px. scaledDensity includes the font scale, so a
    // larger system font narrows the bubble.
    int max_w = ((int) ((dm.widthPixels - (62 * scale) - (82 * scale))));

    chat_item_content_text.setMaxWidth(max_w);
    // Text of three characters or fewer is centred, and longer text aligns left. The content must
    // be non-null because length is called on it directly.
    if (data.chatMsg.getContent().length() <= 3) {
      chat_item_content_text.setGravity(Gravity.CENTER);
    } else {
      chat_item_content_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    chat_item_content_text.setText(data.chatMsg.getContent());

    Matcher matcher = LinkMovementHelper.FILTER_PHONE.matcher(data.chatMsg.getContent());
    // Links are added only when FILTER_PHONE finds no match in the content. When it matches, the
    // text is shown with no links and no link movement method.
    if (!matcher.find()) {

      chat_item_content_text.setMovementMethod(LinkMovementHelper.newInstance());
      LinkMovementHelper.linkify(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS, chat_item_content_text).setOnLinkClickListener(new LinkMovementHelper.OnLinkClickListener() {
        @Override
        public boolean onClick(TextView widget, String url) {
          Matcher matcher = LinkMovementHelper.WEB_URL.matcher(url);
          final boolean isWebUrl = matcher.find();
          // click url

          if (isWebUrl) {
            String url_text = url;
            if (!url_text.toUpperCase().contains("https".toUpperCase()) && !url_text.toUpperCase().contains("http".toUpperCase())) {
              url_text = "https://" + url;
            }

            listener.onItemUrlClick(url_text);

          } else {


            // Any link that WEB_URL does not match is handed on as a phone number.
            listener.onItemPhoneClick(url);


          }


          return true;
        }
      }).setOnLinkLongClickListener(new LinkMovementHelper.OnLinkLongClickListener() {
        @Override
        public boolean onLongClick(TextView widget, String url) {

          // A long press on a link is marked handled and does nothing.
          return true;
        }
      });


    }

    if (data.chatMsg.is_sending()) {
      chat_item_text_fail.setVisibility(GONE);

    } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue() ||
        data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()||
            data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
      chat_item_text_fail.setVisibility(VISIBLE);

    } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
      chat_item_text_fail.setVisibility(GONE);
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
        // Returning false leaves the long press unhandled after onItemCopyText runs, unlike the
        // notice and sticker rows, which return true.
        return false;
      }
    });


  }

  public interface ChatRowListener {

    void onItemResend(MessageInfo data);

    void onItemCopyText(MessageInfo data);

    void onItemUrlClick(String url);

    void onItemPhoneClick(String phone);


  }

}
