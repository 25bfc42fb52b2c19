/*
 * Draws an outgoing location message and sends taps on it to a ChatRowListener. The name, address
 * and map image come from the location record stored under the message id. Taps and long presses
 * land on press_view, and the retry icon resends. The sending flag and send status choose between
 * the spinner and the retry icon. init must run on an inflated row, since it binds child views by
 * id.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatLocation;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ChatSendLocationRow extends RelativeLayout {
    public ChatSendLocationRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.chat_item_content_location_view)
    RelativeLayout chat_item_content_location_view;
    @BindView(R.id.chat_item_content_location)
    LinearLayout chat_item_content_location;
    @BindView(R.id.location_name_view)
    RelativeLayout location_name_view;
    @BindView(R.id.location_name_tv)
    TextView location_name_tv;
    @BindView(R.id.location_detail_tv)
    TextView location_detail_tv;
    @BindView(R.id.chat_item_location_icon)
    SimpleDraweeView chat_item_location_icon;
    @BindView(R.id.chat_item_location_fail)
    ImageView chat_item_location_fail;
    @BindView(R.id.chat_item_location_progress)
    SimpleDraweeView chat_item_location_progress;
    @BindView(R.id.press_view)
    ImageView press_view;

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);

        // The record is looked up again on every init, through the application context rather than
        // this view's context.
        ChatLocation chatLocation = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatLocation(data.chatMsg.getMsg_id());
        // An empty name or address leaves the text view's current text unchanged rather than
        // clearing it.
        if (!TextUtils.isEmpty(chatLocation.getAddress_name())) {
            location_name_tv.setText(chatLocation.getAddress_name());
        }
        if (!TextUtils.isEmpty(chatLocation.getAddress_detail())) {
            location_detail_tv.setText(chatLocation.getAddress_detail());
        }

        // The local image is used only when its path is set and the file still exists. Otherwise
        // the web URL is loaded, so a deleted local file falls back to the remote copy.
        if (!TextUtils.isEmpty(chatLocation.getLocal_url()) && new File(chatLocation.getLocal_url()).exists()) {
            chat_item_location_icon.setImageURI(Uri.fromFile(new File(chatLocation.getLocal_url())));
        } else {
            chat_item_location_icon.setImageURI(Uri.parse(chatLocation.getWeb_url()));
        }

        chat_item_location_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });
        // Taps go through press_view, not the content layouts, and reach the listener without a
        // view argument.
        press_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemClick(data);
            }
        });

        press_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });

        // While sending, the spinner shows, the retry icon hides, and the status checks below are
        // skipped.
        if (data.chatMsg.is_sending()) {
            chat_item_location_progress.setVisibility(VISIBLE);
            showLoading(chat_item_location_progress);
            chat_item_location_fail.setVisibility(GONE);
            return;
        }
        // Failure statuses show retry and success hides both. Any other status changes neither
        // view, because nothing earlier in this init resets the retry icon.
        if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
            chat_item_location_progress.setVisibility(GONE);
            chat_item_location_fail.setVisibility(VISIBLE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            chat_item_location_progress.setVisibility(GONE);
            chat_item_location_fail.setVisibility(GONE);
        }
    }


    /**
     * onItemClick takes only the message here, unlike the image row's version, which also receives
     * the view.
     */
    public interface ChatRowListener {
        void onItemClick(MessageInfo data);

        void onItemResend(MessageInfo data);
        void onLongClickFile(MessageInfo data);
    }

    /**
     * Same loader as the other rows: a Fresco controller autoplays the packaged animation, and any
     * exception is printed and otherwise ignored.
     */
    private void  showLoading(SimpleDraweeView my_image_animview){
        try {
            String pg = getContext().getPackageName();
            // animated loading resource, referenced by its raw id
            Uri uri = Uri.parse("res://" + pg + "/2131361828");
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
