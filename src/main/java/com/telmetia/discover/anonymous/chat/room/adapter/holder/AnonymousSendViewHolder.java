/*
 * Fills one row for a message sent by the local user. It shows or hides the timestamp, then sets
 * the public emoji and avatar colour. For text messages it shows the content and a failure icon
 * that triggers a resend when tapped. Video messages hide the text panel, and other types leave it
 * as it was last set. showLoading sets an auto-playing animated drawable on a given drawee view
 * through Fresco.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.room.adapter.AnonymousRoomAdapter;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.util.DateUtils;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgMimeType;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgSendStatus;
import com.telmetia.discover.anonymous.utils.EmojiUtils;
import com.telmetia.discover.anonymous.utils.ProfileRandomUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vanniktech.emoji.EmojiTextView;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AnonymousSendViewHolder extends BaseViewHolder<AnonMessageInfo> {

    @BindView(R.id.chat_item_date)
    TextView chatItemDate;

    @BindView(R.id.fl_avater)
    RelativeLayout fl_avater;

    @BindView(R.id.etv_emoji)
    EmojiTextView etv_emoji;

    @BindView(R.id.chat_item_layout_content)
    RelativeLayout chatItemLayoutContent;

    @BindView(R.id.chat_item_text_fail)
    ImageView chat_item_text_fail;

    @BindView(R.id.chat_item_content_text)
    EmojiTextView chat_item_content_text;

    /**
     * Supplied by the adapter and called from the resend click without a null check.
     */
    private AnonymousRoomAdapter.OnItemClickListener onItemClickListener;

    public AnonymousSendViewHolder(ViewGroup parent, AnonymousRoomAdapter.OnItemClickListener onItemClickListener) {
        super(parent, R.layout.item_anonymous_send);
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setData(final AnonMessageInfo data) {

        // The failure icon is hidden first so a recycled holder never keeps another row's marker.
        // Only the text branch can make it visible again.
        chat_item_text_fail.setVisibility(View.GONE);
        if (data.isShowTime) {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(DateUtils.getTimestampString(new Date(data.chatMsg.getTimestamp())));
        } else {
            chatItemDate.setVisibility(View.GONE);
        }

        // Sent rows use the user's public colour and emoji fields, while received rows use the
        // anonymous ones.
        if (data.user.getUser_public_avater_color() != null && data.user.getUser_public_avater_color().length() > 0) {
            fl_avater.setBackgroundResource(ProfileRandomUtils.getDrawableByColor(data.user.getUser_public_avater_color()));

        }

        // The parsing is the same as for the received row: characters after the first two are read
        // as base-16 code point digits. For example, "0x1F60A" gives 128522.
        if (data.user.getUser_public_emoJi() != null && data.user.getUser_public_emoJi().length() > 2) {
            etv_emoji.setText(EmojiUtils.emojiFromHexString(Integer.parseInt(data.user.getUser_public_emoJi().substring(2,data.user.getUser_public_emoJi().length()), 16)));
        }

        fl_avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        if (data.chatMsg.getMime_type() == AnonChatMsgMimeType.TEXT.getValue()) {
            chat_item_content_text.setText(data.chatMsg.getContent());
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            // While a message is still sending, the icon stays hidden from the reset above. After
            // sending, any of the three failure statuses shows it, success hides it, and any other
            // status leaves it hidden.
            if (!data.chatMsg.is_sending()) {
                if (data.chatMsg.getSend_status() == AnonChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()||
                        data.chatMsg.getSend_status() == AnonChatMsgSendStatus.SEND_MSG_FAIL.getValue() ||
                        data.chatMsg.getSend_status() == AnonChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {

                    chat_item_text_fail.setVisibility(View.VISIBLE);
                } else if (data.chatMsg.getSend_status() == AnonChatMsgSendStatus.MSG_SUCCESS.getValue()) {
                    chat_item_text_fail.setVisibility(View.GONE);
                }

            }


            // throttleFirst lets the first click through and drops further clicks within the next
            // second, so a quick double tap sends one resend request.
            RxView.clicks(chat_item_text_fail).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    onItemClickListener.onReSendMsg(getDataPosition(), data);
                }
            });
        }

        // Video messages hide the text panel, and no other content view is bound in this holder.
        if (data.chatMsg.getMime_type() == AnonChatMsgMimeType.VIDEO.getValue()) {
            chatItemLayoutContent.setVisibility(View.GONE);
        }
    }

    private void showLoading(SimpleDraweeView my_image_animview) {
        try {
            String packageName = getContext().getPackageName();
            // animated loading drawable, referenced by its raw resource id
            Uri uri = Uri.parse("res://" + packageName + "/2131361828");
            ImageRequest req = ImageRequestBuilder.newBuilderWithSource(uri).build();
            // setAutoPlayAnimations(true) starts the animated drawable as soon as it is loaded
            // into the view.
            DraweeController ctl = Fresco.newDraweeControllerBuilder().setImageRequest(req).setAutoPlayAnimations(true).build();
            my_image_animview.setController(ctl);
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the view keeps whatever controller it had.
            e.printStackTrace();
        }
    }
}
