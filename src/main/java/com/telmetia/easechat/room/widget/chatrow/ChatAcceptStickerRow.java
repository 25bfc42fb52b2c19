/*
 * Shows a received sticker message as an image row sized from the message's thumbnail dimensions.
 * init picks one image source in order: the local GIF file of the ChatSticker found by sticker id,
 * then the message's remote file URL, then its thumbnail URL. If none is set, it only sizes an
 * empty view with a rounded background. showSticker hands the chosen URI to a Fresco controller,
 * which starts animated images once loaded and clears the placeholder background. Only a long
 * press is reported, through ChatRowListener.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.room.enity.MessageInfo;
import com.telmetia.easechat.room.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public class ChatAcceptStickerRow extends RelativeLayout {

    @BindView(R.id.chat_item_content_sticker_view)
    RelativeLayout chat_item_content_sticker_view;

    @BindView(R.id.chat_item_content_sticker)
    SimpleDraweeView chat_item_content_sticker;

    private MessageInfo data;
    private ChatRowListener chatRowListener;


    public ChatAcceptStickerRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only long press is forwarded; no click listener is set on the sticker.
     */
    public interface ChatRowListener{
        public void onLongClickSticker(MessageInfo messageInfo);
    }

    public void init(MessageInfo data,final ChatRowListener chatRowListener){
        ButterKnife.bind(this);
        this.data = data;
        this.chatRowListener = chatRowListener;


        // Stays empty when no ChatSticker exists, which moves the choice on to the remote and
        // thumbnail URLs.
        String sticker_local_url = "";
        ChatDBManager mChatDBManager = ChatDBManager.getInstance(BooApplication.applicationContext);
        ChatSticker chatSticker = mChatDBManager.queryChatStickerByID(data.chatMsg.getMsg_sticker_id());
        if(chatSticker != null)
            sticker_local_url = chatSticker.getSticker_gif_local_url();

        // Transparent is the default. The remote, thumbnail and empty branches replace it with
        // corners_bg, and showSticker's listener turns that back to transparent once the image is
        // set.
        chat_item_content_sticker.setBackgroundResource(R.color.transparent);

        if(!TextUtils.isEmpty(sticker_local_url)){
            // Every branch sizes the view the same way: thumb width and height times
            // Utils.getThumbViewScale(), truncated to int. A 120×90 thumb at scale 2.0 becomes
            // 240×180 px.
            RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams((int)(data.chatMsg.getThumb_width()*Utils.getThumbViewScale()),(int)(data.chatMsg.getThumb_height()*Utils.getThumbViewScale()));
            chat_item_content_sticker.setLayoutParams(params_2);
            // Local paths become file URIs through Uri.fromFile, while the remote strings are
            // parsed as given.
            showSticker(chat_item_content_sticker,Uri.fromFile(new File(sticker_local_url)));
        }else if(!TextUtils.isEmpty(data.chatMsg.getFile_remote_url())){
            RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams((int)(data.chatMsg.getThumb_width()*Utils.getThumbViewScale()),(int)(data.chatMsg.getThumb_height()*Utils.getThumbViewScale()));
            chat_item_content_sticker.setLayoutParams(params_2);
            chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);
            showSticker(chat_item_content_sticker,Uri.parse(data.chatMsg.getFile_remote_url()));
        }else if(!TextUtils.isEmpty(data.chatMsg.getThumb_url())){
            RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams((int)(data.chatMsg.getThumb_width()*Utils.getThumbViewScale()),(int)(data.chatMsg.getThumb_height()*Utils.getThumbViewScale()));
            chat_item_content_sticker.setLayoutParams(params_2);
            chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);
            showSticker(chat_item_content_sticker,Uri.parse(data.chatMsg.getThumb_url()));
        }else{
            chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);
            RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams((int)(data.chatMsg.getThumb_width()*Utils.getThumbViewScale()),(int)(data.chatMsg.getThumb_height()*Utils.getThumbViewScale()));
            chat_item_content_sticker.setLayoutParams(params_2);
        }

        chat_item_content_sticker.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickSticker(data);
                return true;
            }
        });
    }

    /**
     * Errors while building or attaching the controller are printed and swallowed, leaving the
     * view on its previous controller.
     */
    private void showSticker(SimpleDraweeView my_image_animview, Uri uri){
        try {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    chat_item_content_sticker.setBackgroundResource(R.color.transparent);
                    // anim is non-null only for animated images such as GIFs. Starting it here
                    // makes the sticker play without a tap, and the isRunning check avoids
                    // restarting one already playing.
                    if (anim != null) {
                        if(!anim.isRunning())
                            anim.start();
                    }
                }
            };

            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setOldController(my_image_animview.getController())
                            .setControllerListener(controllerListener)
                            .build();

            my_image_animview.setController(controller);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }





}
