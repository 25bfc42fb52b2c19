/*
 * Draws an outgoing image message and sends taps on it to a ChatRowListener. init binds the child
 * views and resets them. It then takes one of three paths: a file-missing file status, a send
 * status of MSG_FAIL_NO_FILE, or the normal case, which sizes and loads a thumbnail through
 * Fresco. In the first and last paths, the message's sending flag and send status decide whether
 * the loading spinner or the retry icon shows. init must run on an inflated row, because it binds
 * children by id on every call.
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

public class ChatSendImgRow extends RelativeLayout {
    public ChatSendImgRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Thumbnail view. Its layout params are replaced in code on every path, so any size set in the
     * layout file does not last.
     */
    @BindView(R.id.chat_item_content_image)
    SimpleDraweeView chatItemContentImage;
    /**
     * Shows the animated loading image while the message is sending.
     */
    @BindView(R.id.chat_item_img_progress)
    SimpleDraweeView chat_item_img_progress;
    /**
     * Retry icon. Where a click handler is attached, tapping it asks the listener to resend.
     */
    @BindView(R.id.chat_item_img_fail)
    ImageView chat_item_img_fail;

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        // Must come first, because every line below uses the three bound fields.
        ButterKnife.bind(this);

        // These defaults hold for anything a branch below leaves alone, so a previous call's
        // background or visible retry icon does not carry over.
        chatItemContentImage.setBackgroundResource(R.drawable.chat_msg_video_bg);
        chatItemContentImage.setImageURI("");
        chat_item_img_fail.setVisibility(GONE);

        // Any of three file-missing statuses shows the error placeholder in the default 101 by 180
        // box, multiplied by the thumb scale. At a scale of 1.5 the int casts turn 151.5 and 270
        // into 151 by 270.
        if (data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.ALBUM_FILE_NO_EXIST.getValue() ||
                data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.THUMB_FILE_NO_EXIST.getValue() ||
                data.chatMsg.getMsg_file_status() == ChatMsgFileStatus.LOCAL_FILE_NO_EXIST.getValue()) {
            chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
            chatItemContentImage.setBackgroundResource(R.drawable.msg_error_img);
            // A do-nothing listener replaces any tap handler set by an earlier init, so tapping a
            // missing image triggers nothing.
            chatItemContentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            chatItemContentImage.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    chatRowListener.onLongClickFile(data);
                    return true;
                }
            });
            chat_item_img_fail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatRowListener.onItemResend(data);
                }
            });
            // While sending, only the spinner shows and the method returns early, so the status
            // checks below are skipped.
            if (data.chatMsg.is_sending()) {
                chat_item_img_progress.setVisibility(VISIBLE);
                showLoading(chat_item_img_progress);
                chat_item_img_fail.setVisibility(GONE);
                return;
            }
            // The three failure statuses show the retry icon and success hides both. Any other
            // status leaves the spinner as it was, and the retry icon stays hidden from the reset
            // above.
            if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                    || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                    || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
                chat_item_img_progress.setVisibility(GONE);
                chat_item_img_fail.setVisibility(VISIBLE);
            } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
                chat_item_img_progress.setVisibility(GONE);
                chat_item_img_fail.setVisibility(GONE);
            }
        } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NO_FILE.getValue()) {
            chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
            chatItemContentImage.setBackgroundResource(R.drawable.msg_error_img);
            chatItemContentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            chatItemContentImage.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    chatRowListener.onLongClickFile(data);
                    return true;
                }
            });
            chat_item_img_progress.setVisibility(GONE);
        } else {
            // A local thumbnail path wins over a remote URL. With neither, the default-size box
            // shows the plain background instead of an image.
            if (!TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
                // A 300 by 300 or 0 by 0 thumbnail falls back to the default box. Any other pair
                // is scaled as is, so 640 by 480 at scale 1.5 gives 960 by 720.
                if (isShowDefaultThumbeScale(data.chatMsg.getThumb_width(), data.chatMsg.getThumb_height())) {
                    chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
                } else {
                    chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                }

                chatItemContentImage.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
            } else if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
                if (isShowDefaultThumbeScale(data.chatMsg.getThumb_width(), data.chatMsg.getThumb_height())) {
                    chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
                } else {
                    chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                }

                chatItemContentImage.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
            } else {
                chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
                chatItemContentImage.setBackgroundResource(R.drawable.chat_msg_video_bg);
            }

            // The sending flag is read when tapped, not when bound, so taps are ignored for as
            // long as the message is still sending.
            chatItemContentImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.chatMsg.is_sending()) {
                        chatRowListener.onItemClick(data, chatItemContentImage);
                    }
                }
            });
            chatItemContentImage.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    chatRowListener.onLongClickFile(data);
                    return true;
                }
            });
            chat_item_img_fail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatRowListener.onItemResend(data);
                }
            });
            // Same sending and status handling as the file-missing branch, with the early return
            // skipping the checks below.
            if (data.chatMsg.is_sending()) {
                chat_item_img_progress.setVisibility(VISIBLE);
                showLoading(chat_item_img_progress);
                chat_item_img_fail.setVisibility(GONE);
                setSendMask(chatItemContentImage,R.color.m4C000000);
                return;
            }
            if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue()
                    || data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()
                    || data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
                chat_item_img_progress.setVisibility(GONE);
                chat_item_img_fail.setVisibility(VISIBLE);
            } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
                chat_item_img_progress.setVisibility(GONE);
                chat_item_img_fail.setVisibility(GONE);
            }
            setSendMask(chatItemContentImage,R.color.transparent);
        }

    }

    /**
     * Callbacks that receive each row action. onItemClick also gets the thumbnail view that was
     * tapped.
     */
    public interface ChatRowListener {
        void onItemClick(MessageInfo data, View v);

        void onItemResend(MessageInfo data);

        void onLongClickFile(MessageInfo data);
    }

    /**
     * Attaches a Fresco controller that loads the packaged resource and plays it as an animation.
     * Any exception is printed, and the view is left as it was.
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

    /**
     * True only for the two sizes that get the default box: exactly 300 by 300, or both 0. A
     * single zero, as in 0 by 200, returns false.
     */
    private boolean isShowDefaultThumbeScale(int thumb_width, int thumb_height) {
        return (thumb_width == 300 && thumb_height == 300) || (thumb_width == 0 && thumb_height == 0);
    }

    private void setSendMask(SimpleDraweeView iv_pic,int color){
    }

}
