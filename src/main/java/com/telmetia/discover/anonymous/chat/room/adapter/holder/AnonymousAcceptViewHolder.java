/*
 * Fills one row for a message received from the other participant. It shows or hides the
 * timestamp, then sets the anonymous emoji and avatar colour from the sender. It then shows one
 * content panel chosen by mime type and hides the other two: text, photo thumbnail or video
 * thumbnail, with unknown types drawn as text. Clicks on the header, photo or video are forwarded
 * to the adapter's listener with the holder's data position and the bound message.
 */
package com.telmetia.discover.anonymous.chat.room.adapter.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.discover.anonymous.chat.room.adapter.AnonymousRoomAdapter;
import com.telmetia.discover.anonymous.chat.room.enity.AnonMessageInfo;
import com.telmetia.discover.anonymous.chat.room.util.DateUtils;
import com.telmetia.discover.anonymous.chat.room.util.Utils;
import com.telmetia.discover.anonymous.chat.util.AnonChatMsgMimeType;
import com.telmetia.discover.anonymous.utils.EmojiUtils;
import com.telmetia.discover.anonymous.utils.ProfileRandomUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.vanniktech.emoji.EmojiTextView;

import java.io.File;
import java.util.Date;

public class AnonymousAcceptViewHolder extends BaseViewHolder<AnonMessageInfo> {

    @BindView(R.id.chat_item_date)
    TextView chatItemDate;

    @BindView(R.id.chat_item_header_view)
    RelativeLayout chat_item_header_view;

    @BindView(R.id.fl_avater)
    RelativeLayout fl_avater;

    @BindView(R.id.etv_emoji)
    EmojiTextView etv_emoji;

    @BindView(R.id.chat_item_content_video_view)
    RelativeLayout chat_item_content_video_view;

    @BindView(R.id.chat_item_content_video)
    SimpleDraweeView chat_item_content_video;

    @BindView(R.id.add_friend_tag)
    ImageView add_friend_tag;

    @BindView(R.id.chat_item_content_image_view)
    RelativeLayout chat_item_content_image_view;

    @BindView(R.id.chat_item_content_image)
    SimpleDraweeView chatItemContentImage;

    @BindView(R.id.chat_item_layout_content)
    LinearLayout chatItemLayoutContent;

    @BindView(R.id.chat_item_content_text)
    EmojiTextView chatItemContentText;


    /**
     * Comes from the adapter at creation. The click handlers call it without a null check, so it
     * must be non-null by the time a click arrives.
     */
    private AnonymousRoomAdapter.OnItemClickListener onItemClickListener;

    public AnonymousAcceptViewHolder(ViewGroup parent, AnonymousRoomAdapter.OnItemClickListener onItemClickListener) {
        super(parent, R.layout.item_anonymous_accept);
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setData(AnonMessageInfo data) {

        // isShowTime decides per message whether the date header appears. The timestamp is read as
        // epoch milliseconds through new Date(long).
        if (data.isShowTime) {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(DateUtils.getTimestampString(new Date(data.chatMsg.getTimestamp())));
        } else {
            chatItemDate.setVisibility(View.GONE);
        }

        LOGUtils.LOGI("data.user.getUser_anon_emoJi===="+ data.user.getUser_anon_emoJi());

        // The emoji is stored as a hex code point after a two-character prefix, and everything
        // after the first two characters is parsed in base 16. For example, "0x1F60A" gives
        // "1F60A", which is 128522. A non-hex remainder makes Integer.parseInt throw
        // NumberFormatException.
        if (data.user.getUser_anon_emoJi() != null && data.user.getUser_anon_emoJi().length() > 2) {
            etv_emoji.setText(EmojiUtils.emojiFromHexString(Integer.parseInt(data.user.getUser_anon_emoJi().substring(2,data.user.getUser_anon_emoJi().length()), 16)));
        }

        // The colour string is mapped to a background drawable. An empty or null value skips the
        // call.
        if (data.user.getUser_anon_avater_color() != null && data.user.getUser_anon_avater_color().length() > 0) {
            fl_avater.setBackgroundResource(ProfileRandomUtils.getDrawableByColor(data.user.getUser_anon_avater_color()));

        }

        // The listener is re-attached on every bind, so the captured data is always the message
        // currently shown in this row.
        chat_item_header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onAvatarClick(getDataPosition(), data);
            }
        });

        // Each branch sets the visibility of all three content panels, because a recycled holder
        // may still show the previous message's panel.
        if (data.chatMsg.getMime_type() == AnonChatMsgMimeType.TEXT.getValue()) {
            chatItemContentText.setText(data.chatMsg.getContent());
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chat_item_content_image_view.setVisibility(View.GONE);
            chat_item_content_video_view.setVisibility(View.GONE);
        } else if (data.chatMsg.getMime_type() == AnonChatMsgMimeType.PHOTO.getValue()) {
            chatItemLayoutContent.setVisibility(View.GONE);
            chat_item_content_image_view.setVisibility(View.VISIBLE);
            // With neither a remote nor a local thumbnail, a fixed placeholder is shown. Its width
            // comes from Utils.getThumbViewWidth(context, 237, 420) and its height is 180, both
            // multiplied by the thumb view scale. The image is cleared and an error background is
            // set.
            if (TextUtils.isEmpty(data.chatMsg.getThumb_url())&&
                    TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
                chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (Utils.getThumbViewWidth(getContext(), 237, 420) * Utils.getThumbViewScale()),
                        (int) (180 * Utils.getThumbViewScale())));
                chatItemContentImage.setImageURI((Uri) null);
                chatItemContentImage.setBackgroundResource(R.drawable.msg_error_img);
            } else {
                // The transparent background replaces any error background left by an earlier
                // bind.
                chatItemContentImage.setBackgroundResource(R.color.transparent);
                // The size comes from the message's stored thumbnail dimensions times the scale.
                // For example, 200×150 at a scale of 1.5 becomes 300×225 pixels, with fractions
                // truncated by the int casts.
                chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                // A remote thumbnail URL takes precedence. The local file path is used only when
                // the URL is empty.
                if(!TextUtils.isEmpty(data.chatMsg.getThumb_url())){
                    chatItemContentImage.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
                }else {
                    chatItemContentImage.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
                }

            }
            chat_item_content_video_view.setVisibility(View.GONE);
            chatItemContentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image container, not the drawee itself, is passed as the clicked view.
                    onItemClickListener.onFileClick(getDataPosition(), data ,chat_item_content_image_view);
                }
            });
        }else if (data.chatMsg.getMime_type() == AnonChatMsgMimeType.VIDEO.getValue()) {
            chat_item_content_video_view.setVisibility(View.VISIBLE);
            chatItemLayoutContent.setVisibility(View.GONE);
            chat_item_content_image_view.setVisibility(View.GONE);

            // Same fallback as the photo branch, using the 240/423 width inputs and the video
            // error background.
            if (TextUtils.isEmpty(data.chatMsg.getThumb_url())&&
                    TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
                chat_item_content_video.setLayoutParams(new RelativeLayout.LayoutParams((int) (Utils.getThumbViewWidth(getContext(), 240, 423) * Utils.getThumbViewScale()),
                        (int) (180 * Utils.getThumbViewScale())));
                chat_item_content_video.setBackgroundResource(R.drawable.msg_error_bg);
            } else {
                chat_item_content_video.setBackgroundResource(R.color.transparent);
                chat_item_content_video.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                if(!TextUtils.isEmpty(data.chatMsg.getThumb_url())){
                    chat_item_content_video.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
                }else {
                    chat_item_content_video.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
                }


            }

            // The whole video container is the click target, and it is passed to onFileClick.
            chat_item_content_video_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onFileClick(getDataPosition(), data ,chat_item_content_video_view);
                }
            });
        } else {
            // Any other mime type is rendered as plain text content.
            chatItemContentText.setText(data.chatMsg.getContent());
            chatItemLayoutContent.setVisibility(View.VISIBLE);
            chat_item_content_image_view.setVisibility(View.GONE);
            chat_item_content_video_view.setVisibility(View.GONE);
        }

    }
}
