/*
 * Draws an outgoing mini-site card and sends taps, long presses and retry to a ChatRowListener.
 * The title, icon, small image and small label come from the mini-site record stored under the
 * message id. The card gets a fixed scaled width. The sending flag and send status choose between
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
import android.view.ViewGroup;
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
import com.telmetia.easechat.db.ChatMinisite;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ChatSendMinisiteRow extends RelativeLayout {
    public ChatSendMinisiteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.chat_item_content_mini_view)
    RelativeLayout chat_item_content_mini_view;
    @BindView(R.id.chat_item_content_mini)
    LinearLayout chat_item_content_mini;
    @BindView(R.id.mini_name_tv)
    TextView mini_name_tv;
    @BindView(R.id.chat_item_mini_icon)
    SimpleDraweeView chat_item_mini_icon;
    @BindView(R.id.small_iv)
    SimpleDraweeView small_iv;
    @BindView(R.id.small_tv)
    TextView small_tv;
    @BindView(R.id.chat_item_mini_fail)
    ImageView chat_item_mini_fail;
    @BindView(R.id.chat_item_minisite_progress)
    SimpleDraweeView chat_item_minisite_progress;

    /**
     * Message and listener from the most recent init call.
     */
    private MessageInfo data;
    private ChatRowListener chatRowListener;

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        this.chatRowListener = chatRowListener;
        this.data = data;

        // Width is 243 times the thumb scale, so scale 1.5 gives 364.5, which the cast truncates
        // to 364. Height fills the parent.
        chat_item_content_mini.setLayoutParams(new RelativeLayout.LayoutParams((int) (243 * Utils.getThumbViewScale()), ViewGroup.LayoutParams.MATCH_PARENT));
        // Looked up on every init. The variable is final so the click handler below can pass the
        // record on.
        final ChatMinisite chatMinisite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatMinisiteByMsgID(data.chatMsg.getMsg_id());
        // An empty title keeps the text view's current text. The other three values are applied
        // without an emptiness check.
        if (!TextUtils.isEmpty(chatMinisite.mt)) {
            mini_name_tv.setText(chatMinisite.mt);
        }
        chat_item_mini_icon.setImageURI(Uri.parse(chatMinisite.getMid()));
        small_iv.setImageURI(Uri.parse(chatMinisite.getMc()));
        small_tv.setText(chatMinisite.getMn());

        // Taps on the outer card hand the listener both the message and its mini-site record.
        chat_item_content_mini_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onClickMinisite(data, chatMinisite);
            }
        });
        chat_item_content_mini_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClicMinisite(data);
                return true;
            }
        });

        // The retry icon asks the listener to resend this message.
        chat_item_mini_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });

        // While sending, the spinner shows, the retry icon hides, and the status checks below are
        // skipped.
        if (data.chatMsg.is_sending()) {
            chat_item_minisite_progress.setVisibility(VISIBLE);
            showLoading(chat_item_minisite_progress);
            chat_item_mini_fail.setVisibility(GONE);
            return;
        }
        // Failure statuses show retry and success hides both. Any other status leaves both views
        // as they were, since nothing earlier in init resets them.
        if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
            chat_item_minisite_progress.setVisibility(GONE);
            chat_item_mini_fail.setVisibility(VISIBLE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            chat_item_minisite_progress.setVisibility(GONE);
            chat_item_mini_fail.setVisibility(GONE);
        }
    }

    /**
     * Only onClickMinisite receives the record. Resend and long press get just the message.
     */
    public interface ChatRowListener {
        void onClickMinisite(MessageInfo data, ChatMinisite chatMinisite);

        void onItemResend(MessageInfo data);

        void onLongClicMinisite(MessageInfo data);
    }


    /**
     * Attaches a Fresco controller that autoplays the packaged animation. Any exception is printed
     * and otherwise ignored.
     */
    private void showLoading(SimpleDraweeView my_image_animview) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
