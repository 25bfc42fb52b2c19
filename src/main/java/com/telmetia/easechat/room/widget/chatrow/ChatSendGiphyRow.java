/*
 * Shows a sent GIF or sticker message and its send-failure icon. init chooses one of two image
 * views. Thumbnails whose path or URL contains "webp" go to the Fresco drawee through showSticker,
 * which starts animation. Other thumbnails load into the ImageView through Glide with rounded
 * corners. If a file is missing, or there is no thumbnail source at all, a fixed-size placeholder
 * background is shown. A local thumbnail path is tried before the remote URL. getThumbScale
 * supplies the aspect ratio that picks the corner radius. The listener receives long presses from
 * either image view, and resend requests from the fail icon.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.WindowUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public class ChatSendGiphyRow
        extends RelativeLayout {


    private String TAG = ChatSendGiphyRow.class.getSimpleName();

    @BindView(R.id.chat_item_content_giphy_view)
    RelativeLayout chatItemContentGiphyView;


    @BindView(R.id.chat_item_content_giphy)
    ImageView chatItemContentGiphy;

    @BindView(R.id.chat_item_giphy_fail)
    ImageView chatItemGiphyFail;

    @BindView(R.id.chat_item_content_sticker)
    SimpleDraweeView chat_item_content_sticker;


    public ChatSendGiphyRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener) {

        ButterKnife.bind(this);

        int thumb_w = data.chatMsg.getThumb_width();
        int thumb_h = data.chatMsg.getThumb_height();

        // The ratio of the longer side to the shorter one. For example, 300 by 100 gives 3.0.
        float thumbScale = getThumbScale(thumb_w, thumb_h);

        // The radius in dp is 6. It becomes 12 only when the width is at least the height and the
        // ratio is at least 2. For example, 300 by 100 gives 12, but 100 by 300 stays 6 even
        // though its ratio is also 3.
        int roundCorner = 6;

        if (thumb_w >= thumb_h) {
            if (thumbScale >= 2) {
                roundCorner = 12;
            }
        }

        // Any one of the three missing-file statuses selects the placeholder. The thumbnail size
        // and URLs are ignored in that case.
        if (data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue() ||
                data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.THUMB_FILE_NO_EXIST.getValue() ||
                data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {

            chatItemContentGiphy.setVisibility(View.VISIBLE);
            // Cancels any Glide load still targeting this view, so an image from an earlier bind
            // cannot arrive after the placeholder is shown.
            Glide.with(getContext()).clear(chatItemContentGiphy);
            chatItemContentGiphy.setImageDrawable(null);
            chat_item_content_sticker.setVisibility(GONE);
            // The placeholder is 180 by 101 times the thumbnail scale. For example, a scale of 2
            // gives 360 by 202.
            chatItemContentGiphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (Utils.getThumbViewScale() * 180), (int) (Utils.getThumbViewScale() * 101)));
            chatItemContentGiphy.setBackgroundResource(R.drawable.chat_msg_video_bg);

        } else {
            // A non-empty local path wins even when a remote URL is also set.
            if (!TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
                //本地已有略缩图片

                if (data.chatMsg.getThumb_local_url().contains("webp")) {
                    // The "webp" test matches anywhere in the path, not just the extension. Only
                    // one of the two image views is made visible, so the other cannot show stale
                    // content.
                    chatItemContentGiphy.setVisibility(GONE);
                    chat_item_content_sticker.setVisibility(View.VISIBLE);
                    chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);
                    // The view takes the thumbnail's own size times the scale. For example, 200 by
                    // 150 at a scale of 1.2 becomes 240 by 180.
                    chat_item_content_sticker.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                    // The local path is wrapped as a file URI. The remote branch below parses its
                    // URL instead.
                    showSticker(chat_item_content_sticker, Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));

                } else {
                    chatItemContentGiphy.setVisibility(View.VISIBLE);
                    chat_item_content_sticker.setVisibility(GONE);

                    chatItemContentGiphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                    // The corner radius is converted from dp to pixels. For example, 12 dp at a
                    // density scale of 3 gives 36 px. corners_bg shows while the image loads.
                    Glide.with(getContext()).load(data.chatMsg.getThumb_local_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (roundCorner * WindowUtil.getDPScale(getContext())))).placeholder(R.drawable.corners_bg)).into(chatItemContentGiphy);
                }
            } else if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {

                // The remote URL is routed the same way as the local path: webp goes to the
                // drawee, anything else goes to Glide.
                if (data.chatMsg.getThumb_url().contains("webp")) {
                    chatItemContentGiphy.setVisibility(GONE);
                    chat_item_content_sticker.setVisibility(View.VISIBLE);
                    chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);
                    chat_item_content_sticker.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                    showSticker(chat_item_content_sticker, Uri.parse(data.chatMsg.getThumb_url()));

                } else {
                    chatItemContentGiphy.setVisibility(View.VISIBLE);
                    chat_item_content_sticker.setVisibility(GONE);

                    chatItemContentGiphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                    Glide.with(getContext()).load(data.chatMsg.getThumb_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (roundCorner * WindowUtil.getDPScale(getContext())))).placeholder(R.drawable.corners_bg)).into(chatItemContentGiphy);
                }
            } else {
                //留个系统默认的
                chatItemContentGiphy.setVisibility(View.VISIBLE);
                // Same placeholder as the missing-file branch, used when neither a local path nor
                // a URL is set.
                Glide.with(getContext()).clear(chatItemContentGiphy);
                chatItemContentGiphy.setImageDrawable(null);
                chat_item_content_sticker.setVisibility(GONE);

                chatItemContentGiphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (Utils.getThumbViewScale() * 180), (int) (Utils.getThumbViewScale() * 101)));
                chatItemContentGiphy.setBackgroundResource(R.drawable.chat_msg_video_bg);

            }
        }

        chatItemContentGiphy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        chatItemContentGiphy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only one of the two image views is visible at a time. Both report long presses
                // through the same callback and consume them.
                chatRowListener.onLongClickGiphy(data);
                return true;
            }
        });

        chat_item_content_sticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickGiphy(data);
                return true;
            }
        });

        chatItemGiphyFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });

        // The sending flag is checked before the status, so the icon stays hidden while sending
        // whatever the status says. The three failure statuses show it and success hides it. Any
        // other status leaves the icon's visibility as it was.
        if (data.chatMsg.is_sending()) {
            chatItemGiphyFail.setVisibility(GONE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue() ||
                data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue() ||
                data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
            chatItemGiphyFail.setVisibility(VISIBLE);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
            chatItemGiphyFail.setVisibility(GONE);
        }

    }

    /**
     * Builds a Fresco controller for the URI and reuses the view's previous controller. When the
     * final image is set, the listener clears the corners_bg placeholder to transparent. Because
     * this builder does not enable auto-play, the listener also starts any animation that is not
     * already running. The listener changes the sticker field rather than the parameter; init
     * passes that same view. Any exception is printed and swallowed, leaving the view as it was.
     */
    private void showSticker(SimpleDraweeView my_image_animview, Uri uri) {

        try {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    chat_item_content_sticker.setBackgroundResource(R.color.transparent);
                    if (anim != null && !anim.isRunning()) {
                        anim.start();
                    }
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(my_image_animview.getController()).setControllerListener(controllerListener).build();
            my_image_animview.setController(controller);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Always returns a value of at least 1 for positive sizes. If a side is 0, the float division
     * gives Infinity, which counts as at least 2. If both sides are 0 it gives NaN, which fails
     * that test and keeps the radius at 6.
     */
    private float getThumbScale(int thumb_w, int thumb_h) {
        return thumb_w >= thumb_h ? thumb_w * 1f / thumb_h : thumb_h * 1f / thumb_w;
    }


    /**
     * Callbacks the host supplies to init. Each receives the MessageInfo the row was bound with.
     */
    public interface ChatRowListener {

        public void onItemResend(MessageInfo data);

        public void onLongClickGiphy(MessageInfo data);

    }


}
