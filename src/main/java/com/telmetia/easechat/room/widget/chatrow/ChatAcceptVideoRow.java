/*
 * Renders a received video message as a thumbnail in a Fresco SimpleDraweeView. init stores the
 * message and listener in fields, sizes the view from the message's thumbnail dimensions times
 * Utils.getThumbViewScale(), and loads the remote thumbnail URL or, failing that, the local file.
 * When neither is present, it shows an error background at a fixed placeholder size. Taps report
 * the message together with the thumbnail view, and long presses report the message alone.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.chat.R;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ChatAcceptVideoRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_video)
    SimpleDraweeView chat_item_content_video;
    GestureDetector mGestureDetector;

    /**
     * Both fields are set in init so that OnTapListener, which has no parameters of its own, can
     * reach the current message and callback.
     */
    private ChatRowListener chatRowListener;
    private MessageInfo data;
    public ChatAcceptVideoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MessageInfo data, @NonNull ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        this.data=data;
        this.chatRowListener = chatRowListener;
        // The image is reset before this message's thumbnail source is chosen, so a rebind does
        // not start from the previous message's picture.
        chat_item_content_video.setImageURI("");
        // Either thumbnail source is enough for the normal path. Only when both are empty does the
        // row fall to the error placeholder.
        if(!TextUtils.isEmpty(data.chatMsg.getThumb_url())||!TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {
            chat_item_content_video.setBackgroundResource(R.color.transparent);
            // Default-sized thumbnails get a fixed 101 x 180 box times the scale. For example, a
            // scale of 2 gives 202 x 360 px.
            if(isShowDefaultThumbeScale(data.chatMsg.getThumb_width(),data.chatMsg.getThumb_height())){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (101*Utils.getThumbViewScale()), (int) (Utils.getThumbViewScale()*180));
                chat_item_content_video.setLayoutParams(layoutParams);
            }else {
                // Other sizes keep their own aspect. For example, a 320 x 240 thumbnail at scale
                // 1.5 becomes 480 x 360 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width()*Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height()*Utils.getThumbViewScale()));
                chat_item_content_video.setLayoutParams(layoutParams);
            }
            // The remote URL wins whenever it is non-empty. The local path is used only when there
            // is no URL.
            if(!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
                chat_item_content_video.setImageURI(Uri.parse(data.chatMsg.getThumb_url()));
            }else {
                chat_item_content_video.setImageURI(Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
            }
        }else {
            // Placeholder size: the width comes from Utils.getThumbViewWidth(context, 240, 423)
            // and the height is 180, both multiplied by the same thumbnail scale.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (Utils.getThumbViewWidth(getContext(),240,423)*Utils.getThumbViewScale()), (int) (180*Utils.getThumbViewScale()));
            chat_item_content_video.setLayoutParams(layoutParams);
            chat_item_content_video.setBackgroundResource(R.drawable.msg_error_bg);
        }
        // Returning true consumes the long press, so the tap listener below does not also fire.
        chat_item_content_video.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });
        chat_item_content_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRowListener.onItemClick(data,chat_item_content_video);
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new OnTapListener());
    }

    /**
     * Treats exactly 300 x 300, or both sides zero, as having no usable size. A size such as 0 x
     * 100 is not caught here and is scaled as given.
     */
    private boolean isShowDefaultThumbeScale(int w,int h){
        return (w==300&&h==300)||(w==0&&h==0);
    }

    /**
     * Implemented by the hosting screen; onItemClick also receives the thumbnail view that was
     * tapped.
     */
    public interface ChatRowListener {

        void onItemClick(MessageInfo data,View imageView);
        void onLongClickFile(MessageInfo data);
    }

    /**
     * Claims confirmed single taps by returning true, and reports a long press with the message
     * stored by init.
     */
    class OnTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            chatRowListener.onLongClickFile(data);
        }
    }

}
