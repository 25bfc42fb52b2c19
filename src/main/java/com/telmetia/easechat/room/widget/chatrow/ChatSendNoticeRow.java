/*
 * Shows one outgoing notice message as a fixed-size text bubble whose label and link come from a
 * stored mini-notify record looked up by the message id. Call init after the row is inflated,
 * because it binds the two child views before using them. It then sizes and fills the bubble, sets
 * the failure icon from the send status and wires three callbacks into ChatRowListener. Tapping
 * the failure icon asks for a resend, tapping the bubble passes the record's URL, and a long press
 * passes the whole message.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.telmetia.easechat.objectbox.ChatMiniNotify;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;

public class ChatSendNoticeRow extends RelativeLayout {


  private String TAG = ChatSendNoticeRow.class.getSimpleName();

  @BindView(R.id.chat_item_content_text)
  TextView chat_item_content_text;
  @BindView(R.id.chat_item_text_fail)
  ImageView chat_item_text_fail;

  public ChatSendNoticeRow(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public void init(final MessageInfo data, @NonNull final ChatRowListener listener) {

    ButterKnife.bind(this);
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

    // The width is the screen width minus 52, 80 and 10 dp. For example, a 1080 px screen at
    // density 3 gives 1080 - 156 - 240 - 30 = 654 px, and the height is fixed at 88 dp.
    int width = dm.widthPixels - (Utils.dp2px(getContext(),  52)) - (Utils.dp2px(getContext(),  80)) - (Utils.dp2px(getContext(), 10));
    LayoutParams layoutParams = new LayoutParams(width, Utils.dp2px(getContext(), 88));
    // New LayoutParams replace any the layout set, so the right-edge rule must be added again here
    // to keep the bubble on the sender's side.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    chat_item_content_text.setLayoutParams(layoutParams);

    chat_item_content_text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    // The record is read once at bind time and captured by the tap handler below, so a tap hands
    // out the URL that was stored when init ran.
    final ChatMiniNotify chatMiniNotify = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMiniNotify(data.chatMsg.getMsg_id());

    chat_item_content_text.setText(  chatMiniNotify.getMiniName());




    // A message that is still sending hides the icon whatever its status. The three failure
    // statuses show it and success hides it. Any other status leaves the icon's visibility as it
    // was before this call.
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


    this.chat_item_content_text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {


          listener.onItemClick(chatMiniNotify.getMiniUrl());
      }
    });

    this.chat_item_content_text.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {

        listener.onItemLongClick(data);
        // Returning true consumes the long click so the click handler does not also fire.
        return true;
      }
    });








  }

  /**
   * The caller of init supplies this listener, and the handlers set in init keep a reference to
   * it.
   */
  public interface ChatRowListener {

    void onItemResend(MessageInfo data);

    void onItemLongClick(MessageInfo data);

    void onItemClick(String  minisite_url);





  }

}
