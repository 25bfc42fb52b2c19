/*
 * Shows an outgoing sticker message as a Fresco image, choosing its source in this order: the
 * sticker's local GIF path from the database, then the message's remote file URL, then its
 * thumbnail URL. init binds the child views, sizes the image from the message's thumbnail
 * dimensions and starts loading. It also wires the resend and long-press callbacks and sets the
 * failure icon from the send status. showSticker attaches a controller whose listener clears the
 * background and starts any animation once the final image is set.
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

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgSendStatus;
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

public class ChatSendStickerRow extends RelativeLayout {
  private String TAG = ChatSendStickerRow.class.getSimpleName();

  public interface ChatRowListener {
    void onItemResend(MessageInfo data);

    void onLongClickSticker(MessageInfo data);
  }


  @BindView(R.id.chat_item_content_sticker_view)
  RelativeLayout chatItemContentStickerView;
  @BindView(R.id.chat_item_content_sticker)
  SimpleDraweeView chatItemContentSticker;
  @BindView(R.id.chat_item_sticker_fail)
  ImageView chatItemStickerFail;

  public ChatSendStickerRow(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public void init(final MessageInfo data, @NonNull final ChatRowListener chatRowListener) {
    ButterKnife.bind(this);
    // The empty default means that a sticker missing from the database, or stored without a local
    // path, falls through to the two URL branches.
    String sticker_local_url = "";
    ChatSticker chatSticker = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatStickerByID(data.chatMsg.getMsg_sticker_id());
    if (chatSticker != null) {
      sticker_local_url = chatSticker.getSticker_gif_local_url();
    }

    // The background is cleared first. The two remote branches then put a rounded background
    // behind the image while it loads, and showSticker's listener clears it again when the image
    // arrives.
    chatItemContentSticker.setBackgroundResource(R.color.transparent);
    if (!TextUtils.isEmpty(sticker_local_url)) {
      // The size is the thumbnail size times the shared scale, cut to int. For example, 120 x 90
      // at a scale of 1.5 gives 180 x 135 px.
      chatItemContentSticker.setLayoutParams(new LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));

      // Uri.fromFile turns the stored path into a file URI that Fresco can load.
      showSticker(this.chatItemContentSticker, Uri.fromFile(new File(sticker_local_url)));
    } else if (!TextUtils.isEmpty(data.chatMsg.getFile_remote_url())) {
      chatItemContentSticker.setLayoutParams(new LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
      chatItemContentSticker.setBackgroundResource(R.drawable.corners_bg);
      showSticker(this.chatItemContentSticker, Uri.parse(data.chatMsg.getFile_remote_url()));

    } else if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
      chatItemContentSticker.setLayoutParams(new LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()), (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
      chatItemContentSticker.setBackgroundResource(R.drawable.corners_bg);
      showSticker(this.chatItemContentSticker, Uri.parse(data.chatMsg.getThumb_url()));

    }
    // Setting a listener makes the image clickable, so a tap is handled here and does nothing.
    this.chatItemContentSticker.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });

    this.chatItemContentSticker.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        chatRowListener.onLongClickSticker(data);
        // Returning true marks the long press as handled.
        return true;
      }
    });

    chatItemStickerFail.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        chatRowListener.onItemResend(data);
      }
    });


    // This uses the same status order as the other send rows: sending hides the icon, the three
    // failure statuses show it, and success hides it.
    if (data.chatMsg.is_sending()) {
      chatItemStickerFail.setVisibility(GONE);

    } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.UPLOAD_FILE_FAIL.getValue() ||
            data.chatMsg.getSend_status() == ChatMsgSendStatus.SEND_MSG_FAIL.getValue()||
            data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_FAIL_NOT_FRIEND.getValue()) {
      chatItemStickerFail.setVisibility(VISIBLE);

    } else if (data.chatMsg.getSend_status() == ChatMsgSendStatus.MSG_SUCCESS.getValue()) {
      chatItemStickerFail.setVisibility(GONE);
    }
  }


  /**
   * Passing the view's current controller as the old one lets Fresco reuse it for the new request
   * instead of starting from scratch.
   */
  private void showSticker(final SimpleDraweeView my_image_animview, Uri uri) {
    try {
      ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
          // This clears the field's background. Every caller in this class passes that same view
          // as my_image_animview.
          chatItemContentSticker.setBackgroundResource(R.color.transparent);

          // Animated images such as GIFs arrive with a non-null Animatable. Starting it here makes
          // them play once they load.
          if (anim != null && !anim.isRunning()) {
            anim.start();
          }
        }
      };

      DraweeController controller = Fresco.newDraweeControllerBuilder()
              .setUri(uri)
              .setOldController(my_image_animview.getController())
              .setControllerListener(controllerListener)
              .build();


      my_image_animview.setController(controller);

    } catch (Exception e) {
      e.printStackTrace();
    }


  }


}
