/*
 * Renders a sent website-share message as a fixed-height card in a chat row. init binds the child
 * views, sizes the row and the card from the screen width, and fills the card from the website
 * record stored for the message id. A click on the card passes the message and that record to the
 * listener. Long presses and resend taps also go to the listener, and the send state decides
 * whether a spinner or a failure icon shows.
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
import com.telmetia.easechat.objectbox.ChatWebsite;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ChatSendWebsiteRow extends RelativeLayout {

    @BindView(R.id.root_view)
    RelativeLayout root_view;

    @BindView(R.id.item_view)
    LinearLayout item_view;

    @BindView(R.id.web_icon)
    SimpleDraweeView web_icon;

    @BindView(R.id.card_name)
    TextView card_name;

    @BindView(R.id.web_url)
    TextView web_url;

    @BindView(R.id.link_icon)
    SimpleDraweeView link_icon;

    @BindView(R.id.chat_item_website_progress)
    SimpleDraweeView chat_item_website_progress;

    @BindView(R.id.chat_item_website_fail)
    ImageView chat_item_website_fail;

    public ChatSendWebsiteRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener) {
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        // The card width is the screen width less 52, 80 and 10 dp. If each dp2px call multiplies
        // by a density of 3, a 1080 px screen gives 1080 − 156 − 240 − 30 = 654 px.
        int width = getContext().getResources().getDisplayMetrics().widthPixels - Utils.dp2px(getContext(),52) -
                Utils.dp2px(getContext(),80) - Utils.dp2px(getContext(),10);
        // The row spans the full screen width at a fixed height of 100 dp.
        root_view.setLayoutParams(new LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, Utils.dp2px(getContext(), 100)));
        LayoutParams layoutParams = new LayoutParams(width, Utils.dp2px(getContext(), 100));
        // Aligning the narrower card to the right edge leaves the subtracted space on the left
        // side of the row.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item_view.setLayoutParams(layoutParams);
        // A website record must exist for this message id, since its fields are read without a
        // check.
        ChatWebsite chatWebsite = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatWebsite(data.chatMsg.getMsg_id());


        // Each field is applied only when it is non-empty. An empty or null value leaves the view
        // showing whatever it had before.
        if (!TextUtils.isEmpty(chatWebsite.getWebPicURL())) {
            web_icon.setImageURI(chatWebsite.getWebPicURL());
        }

        if (!TextUtils.isEmpty(chatWebsite.getShareTitle())) {
            card_name.setText(chatWebsite.getShareTitle());
        }

        if (!TextUtils.isEmpty(chatWebsite.getSourceName())) {
            web_url.setText(chatWebsite.getSourceName() );
        }

        if (!TextUtils.isEmpty(chatWebsite.getSourceIcon())) {
            link_icon.setImageURI(chatWebsite.getSourceIcon());
        }


        item_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record loaded above is passed along, so the listener need not query it
                // again.
                chatRowListener.onClickWebsite(data, chatWebsite);
            }
        });

        item_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickWebsite(data);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        chat_item_website_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });

        // A sending message shows the spinner whatever its status. Otherwise the three failure
        // codes show the resend icon and success hides both, while any other status changes
        // nothing.
        if (data.chatMsg.is_sending()) {
            chat_item_website_progress.setVisibility(VISIBLE);
            showLoading(chat_item_website_progress);
            chat_item_website_fail.setVisibility(GONE);

        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue() ||
                data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
            chat_item_website_progress.setVisibility(GONE);
            chat_item_website_fail.setVisibility(VISIBLE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            chat_item_website_progress.setVisibility(GONE);
            chat_item_website_fail.setVisibility(GONE);

        }
    }




    // plays the animated loading resource in the given view
    private void showLoading(SimpleDraweeView my_image_animview) {
        try {
            String packageName = getContext().getPackageName();
            Uri uri = Uri.parse("res://" + packageName + "/2131361828");
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            my_image_animview.setController(controller); //设置加载的图片
        } catch (Exception e) {
            // Errors are only logged, and init goes on after this call.
            e.printStackTrace();
        }
    }


    /**
     * Host callbacks for the card's taps; the click callback also receives the loaded website
     * record.
     */
    public interface ChatRowListener {
        void onClickWebsite(MessageInfo data, ChatWebsite chatWebsite);

        void onItemResend(MessageInfo data);

        void onLongClickWebsite(MessageInfo data);
    }
}
