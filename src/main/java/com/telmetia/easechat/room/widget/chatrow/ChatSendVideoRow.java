/*
 * init resets the reused views, then takes one of two paths. If the video file is gone, the row
 * shows a fixed-size error box whose taps do nothing. Otherwise it sizes the view from the stored
 * thumbnail size and loads the local thumbnail, or else the remote one. Both paths then wire the
 * long press and resend to the ChatRowListener. Last, the send status picks the spinner or the
 * fail mark, and showLoading drives the spinner through a Fresco controller.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgFileStatus;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Chat row for an outgoing video: its thumbnail, the spinner while it uploads and sends, and the
 * resend mark when that failed. init must run on each bind, since it resets the reused views.
 */
public class ChatSendVideoRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_video)
    SimpleDraweeView chat_item_content_video;
    @BindView(R.id.chat_item_video_progress)
    SimpleDraweeView chat_item_video_progress;
    @BindView(R.id.chat_item_video_fail)
    ImageView chat_item_video_fail;

    public ChatSendVideoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        // ButterKnife.bind assigns the annotated fields here, so they are null until the first
        // init.
        ButterKnife.bind(this);
        // Background, image, fail mark and spinner are all reset first, so nothing from the
        // message a reused row showed before survives.
        chat_item_content_video.setBackgroundResource(R.drawable.chat_msg_video_bg);
        chat_item_content_video.setImageURI("");
        chat_item_video_fail.setVisibility(GONE);
        chat_item_video_progress.setVisibility(GONE);

        // Any of the three file statuses, or the MSG_FAIL_NO_FILE send status, counts as a missing
        // file.
        boolean fileMissing = data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue()
                || data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.THUMB_FILE_NO_EXIST.getValue()
                || data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NO_FILE.getValue();
        if (fileMissing) {
            // The video file is gone: only the error box, long press and resend remain.
            chat_item_content_video.setLayoutParams(new RelativeLayout.LayoutParams((int) (Utils.getThumbViewWidth(getContext(), 240, 423) * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
            chat_item_content_video.setBackgroundResource(R.drawable.msg_error_bg);
            // The empty listener replaces one left by a reused row, so tapping a missing video
            // does nothing.
            chat_item_content_video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // A placeholder size of 300 x 300 or 0 x 0 gets the default 101 x 180 box. Other sizes
            // use the stored thumbnail size, so 320 x 240 becomes 320 and 240 times the scale,
            // truncated.
            if (isShowDefaultThumbeScale(data.chatMsg.getThumb_width(), data.chatMsg.getThumb_height())) {
                chat_item_content_video.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
            } else {
                chat_item_content_video.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
            }
            // The local thumbnail (made before the upload) wins over the remote one.
            if (!TextUtils.isEmpty(data.chatMsg.getThumb_local_url()) && new File(data.chatMsg.getThumb_local_url()).exists()) {
                // Only a local path that is non-empty and still exists on disk is used, otherwise
                // the remote URL, if any, is tried.
                chat_item_content_video.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
            } else if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
                chat_item_content_video.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
            }
            chat_item_content_video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while sending are ignored. is_sending is read at tap time, from the
                    // data that was bound.
                    if (!data.chatMsg.is_sending()) {
                        chatRowListener.onItemClick(data, chat_item_content_video);
                    }
                }
            });
        }
        // The long press is wired on both paths, so even a missing video can be handled through
        // onLongClickFile.
        chat_item_content_video.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });
        // The resend listener is set on every bind, but the mark only takes taps once one of the
        // failure statuses below makes it visible.
        chat_item_video_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemResend(data);
            }
        });

        // Sending is checked before any failure, so while a send is in progress the spinner shows
        // and the fail mark stays hidden.
        if (data.chatMsg.is_sending()) {
            chat_item_video_progress.setVisibility(VISIBLE);
            showLoading(chat_item_video_progress);
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()
                || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NO_FILE.getValue()) {
            // MSG_FAIL_NO_FILE also shows the mark, so a row whose file is missing can still be
            // resent.
            chat_item_video_fail.setVisibility(VISIBLE);
        }
    }

    public interface ChatRowListener {
        void onItemClick(MessageInfo data, View view);

        void onItemResend(MessageInfo data);

        void onLongClickFile(MessageInfo data);
    }

    /**
     * Plays the animated spinner (the same resource as the photo row's) in the given view.
     */
    private void showLoading(SimpleDraweeView view) {
        // If building the controller fails, the exception is printed and the spinner view stays
        // visible without the animation.
        try {
            String pg = getContext().getPackageName();
            Uri uri = Uri.parse("res://" + pg + "/2131361828");
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build();
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 300 x 300 and 0 x 0 mean no size was known, so the default 101 x 180 box is used.
     */
    private boolean isShowDefaultThumbeScale(int w, int h) {
        return (w == 300 && h == 300) || (w == 0 && h == 0);
    }
}
