/*
 * Renders a one-line preview of a pinned chat message at the top of a chat. init binds the child
 * views, loads the pinned message for the room and message id from the local database, and parses
 * its content. It then shows either the text or a thumbnail, depending on the message type.
 */
package com.telmetia.easechat.pin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.group.net.PinMsgBody;
import com.telmetia.easechat.objectbox.ChatPinMsg;
import com.facebook.drawee.view.SimpleDraweeView;

public class ChatPinTopView extends RelativeLayout {

    @BindView(R.id.pin_view)
    RelativeLayout pin_view;

    @BindView(R.id.pin_iv)
    ImageView pinIv;

    @BindView(R.id.content_tv)
    TextView contentTv;

    @BindView(R.id.content_iv)
    SimpleDraweeView contentIv;

    @BindView(R.id.content_btn)
    ImageView content_btn;

    public ChatPinTopView(Context context) {
        super(context);
    }

    public ChatPinTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String roomId, String msgId) {
        // Binding happens here rather than in the constructors, so the view fields stay null until
        // init runs.
        ButterKnife.bind(this);
        ChatPinMsg chatPinMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatPinMsg(roomId, msgId);
        PinMsgBody pinMsgBody = PinMsgBody.toObject(chatPinMsg.getContent());
        // Types 3 and 19 show the parsed text and hide the image and the button.
        if (chatPinMsg.getMsgType() == 3 || chatPinMsg.getMsgType() == 19) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(pinMsgBody.text);

            contentIv.setVisibility(View.GONE);
            content_btn.setVisibility(View.GONE);

        } else if (chatPinMsg.getMsgType() == 2 || chatPinMsg.getMsgType() == 1) {
            // Types 1 and 2 show the thumbnail from video_img, and only type 1 also shows
            // content_btn. Any other type leaves every visibility as it was.
            contentIv.setVisibility(View.VISIBLE);
            if (chatPinMsg.getMsgType() == 1) {
                content_btn.setVisibility(View.VISIBLE);
            } else {
                content_btn.setVisibility(View.GONE);
            }
            contentIv.setImageURI(Uri.parse(pinMsgBody.video_img.thumbUrl));

            contentTv.setVisibility(View.GONE);
        }
    }

}
