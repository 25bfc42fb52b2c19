/*
 * Shows one incoming image message as a sized thumbnail, and reports taps and long presses to a
 * listener. init binds the view and clears any earlier image. If there is no source, it shows an
 * error background at a fixed size. Otherwise it sizes the view from the thumbnail dimensions, or
 * from a default when isShowDefaultThumbeScale says so, and loads the remote URL or, failing that,
 * the local file.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ChatAcceptImgRow extends RelativeLayout {
    @BindView(R.id.chat_item_content_image)
    SimpleDraweeView chatItemContentImage;

    public ChatAcceptImgRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
        // Binding happens on every init, so the view field is set before anything below uses it.
        ButterKnife.bind(this);
        //先清空旧的图片
        chatItemContentImage.setImageURI("");

        // With neither URL nor local path, the width comes from Utils.getThumbViewWidth and the
        // height is 180, both multiplied by the shared scale.
        if (TextUtils.isEmpty(data.chatMsg.getThumb_url()) && TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
            chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (
                    Utils.getThumbViewWidth(getContext(), 237, 420) * Utils.getThumbViewScale())
                    , (int) (180 * Utils.getThumbViewScale())));

            //图片加载错误
            chatItemContentImage.setBackgroundResource(R.drawable.msg_error_img);
        } else {
            // Resets the error background a reused row may still carry from an earlier bind.
            chatItemContentImage.setBackgroundResource(R.color.transparent);
            // For example, 300x300, 0x0 and 200x400 all take the default 101 by 180 size, while
            // 250x150 is shown at 250x150 times the scale.
            if (isShowDefaultThumbeScale(data.chatMsg.getThumb_width(), data.chatMsg.getThumb_height())) {
                chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (101 * Utils.getThumbViewScale()), (int) (180 * Utils.getThumbViewScale())));
            } else {
                chatItemContentImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
            }


            // The remote URL takes priority here. The local path is used only when the URL is
            // empty.
            if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
                chatItemContentImage.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
            } else {
                chatItemContentImage.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
            }
        }

        chatItemContentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the image view together with the message.
                chatRowListener.onItemClick(data, chatItemContentImage);
            }
        });

        chatItemContentImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });
    }

    /**
     * Returns true for exactly 300x300, for 0x0, or for any height above 300, regardless of width.
     */
    private boolean isShowDefaultThumbeScale(int thumbW, int thumbH) {
        if ((thumbW == 300 && thumbH == 300) || (thumbW == 0 && thumbH == 0) || thumbH > 300) {
            return true;
        } else {
            return false;
        }
    }

    public interface ChatRowListener {
        void onItemClick(MessageInfo messageInfo, View view);

        void onLongClickFile(MessageInfo messageInfo);
    }
}
