/*
 * Shows one incoming GIF or sticker message at its thumbnail size and reports long presses to a
 * listener. init chooses a corner radius from the thumbnail's aspect ratio. It then picks a
 * source, the local path first and the remote URL second, and picks a view for it. Sources
 * containing "webp" go to the sticker view through showSticker, and anything else is loaded into
 * the ImageView through Glide with rounded corners. Each path makes one of the two views visible
 * and hides the other, and both long-press handlers report the same message.
 */
package com.telmetia.easechat.room.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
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

public class ChatAcceptGiphyRow extends RelativeLayout {
    /**
     * Set on every init. The long-press handlers use the captured parameter instead.
     */
    private ChatRowListener chatRowListener;

    private MessageInfo data;

    @BindView(R.id.chat_item_content_giphy_view)
    RelativeLayout chat_item_content_giphy_view;

    @BindView(R.id.chat_item_content_giphy)
    ImageView chat_item_content_giphy;

    @BindView(R.id.chat_item_content_sticker)
    SimpleDraweeView chat_item_content_sticker;

    public ChatAcceptGiphyRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final MessageInfo data, final ChatRowListener chatRowListener) {
        ButterKnife.bind(this);
        this.data = data;
        this.chatRowListener = chatRowListener;

        // Stored thumbnail dimensions, used both for the corner choice and for the view size.
        int thumbW = data.chatMsg.getThumb_width();
        int thumbH = data.chatMsg.getThumb_height();

        //圆角弧度
        int roundCorner = 6;
        // Only wide thumbnails whose long side is at least twice the short side get the larger
        // radius. For example, 400x200 gives a ratio of 2.0 and a radius of 12, 300x200 gives 1.5
        // and a radius of 6, and any tall thumbnail gets 6.
        if (thumbW >= thumbH) {
            float scale = getThumbScale(thumbW, thumbH);

            if (scale >= 2) {
                roundCorner = 12;
            } else {
                roundCorner = 6;
            }
        } else {
            roundCorner = 6;
        }

        // The local file takes priority over the remote URL; when both are empty, the image view is
        // cleared so a reused row shows no earlier image.
        if (!TextUtils.isEmpty(data.chatMsg.getThumb_local_url())) {

            // The test matches "webp" anywhere in the path, not only in the extension. A match
            // shows the sticker view and hides the ImageView.
            if (data.chatMsg.getThumb_local_url().contains("webp")) {
                chat_item_content_giphy.setVisibility(GONE);
                chat_item_content_sticker.setVisibility(VISIBLE);

                // This background shows until the final image arrives, when the listener in
                // showSticker replaces it with transparent.
                chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);

                // The size is the stored thumbnail size times the shared scale. For example,
                // 200x150 at a scale of 2 gives 400x300.
                chat_item_content_sticker.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                // The local path is wrapped as a file URI so the image loader reads it from disk.
                showSticker(chat_item_content_sticker, Uri.fromFile(new File(data.chatMsg.getThumb_local_url())));
            } else {
                chat_item_content_giphy.setVisibility(VISIBLE);
                chat_item_content_sticker.setVisibility(GONE);

                chat_item_content_giphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));

                // The radius is given in dp and converted to pixels. For example, a radius of 12
                // at a DP scale of 3 gives 36 px. corners_bg shows while the image loads.
                Glide.with(getContext()).load(data.chatMsg.getThumb_local_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (roundCorner * WindowUtil.getDPScale(getContext())))).placeholder(R.drawable.corners_bg)).into(chat_item_content_giphy);
            }
        } else if (!TextUtils.isEmpty(data.chatMsg.getThumb_url())) {
            // This is the same webp split as above, applied to the remote URL.
            if (data.chatMsg.getThumb_url().contains("webp")) {
                chat_item_content_giphy.setVisibility(GONE);
                chat_item_content_sticker.setVisibility(VISIBLE);

                chat_item_content_sticker.setBackgroundResource(R.drawable.corners_bg);

                chat_item_content_sticker.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));
                showSticker(chat_item_content_sticker, Uri.parse(data.chatMsg.getThumb_url()));
            }else{
                chat_item_content_giphy.setVisibility(VISIBLE);
                chat_item_content_sticker.setVisibility(GONE);

                chat_item_content_giphy.setLayoutParams(new RelativeLayout.LayoutParams((int) (data.chatMsg.getThumb_width() * Utils.getThumbViewScale()),
                        (int) (data.chatMsg.getThumb_height() * Utils.getThumbViewScale())));

                Glide.with(getContext()).load(data.chatMsg.getThumb_url()).apply(RequestOptions.bitmapTransform(new RoundedCorners((int) (roundCorner * WindowUtil.getDPScale(getContext())))).placeholder(R.drawable.corners_bg)).into(chat_item_content_giphy);

            }
        } else {
            // The ImageView is left visible with its previous layout size. Only its image and any
            // pending Glide request are cleared.
            chat_item_content_giphy.setVisibility(VISIBLE);
            chat_item_content_sticker.setVisibility(GONE);
            Glide.with(getContext()).clear(chat_item_content_giphy);
        }

        // Both views report the same long press, and only one of them is visible after the
        // branches above. Returning true consumes the event.
        chat_item_content_giphy.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });

        chat_item_content_sticker.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatRowListener.onLongClickFile(data);
                return true;
            }
        });

    }

    /**
     * Builds a Fresco controller for the URI with a listener that starts any animation once the
     * final image is set. Passing the view's current controller lets Fresco reuse it.
     */
    private void showSticker(SimpleDraweeView my_image_animview, Uri uri) {
        try {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // This always changes the sticker field. Every call here passes that same view
                    // as my_image_animview.
                    chat_item_content_sticker.setBackgroundResource(R.color.transparent);
                    // A still image yields no Animatable. An animated one is started only if it is
                    // not already running.
                    if (anim != null) {
                        // start the animation once the image is set
                        if (!anim.isRunning()) {
                            anim.start();
                        }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the long side divided by the short side, so the result is at least 1 for positive
     * sizes. For example, 300x100 gives 3.0. Float division does not throw on zero: 200x0 gives
     * Infinity, which selects radius 12, and 0x0 gives NaN, which fails the comparison and keeps
     * radius 6.
     */
    private float getThumbScale(int thumbWidth, int thumbHeight) {
        if (thumbWidth >= thumbHeight) {
            return thumbWidth * 1.0f / thumbHeight;
        } else {
            return thumbHeight * 1.0f / thumbWidth;
        }

    }

    /**
     * The single callback, shared by the sticker view and the ImageView.
     */
    public interface ChatRowListener {
        void onLongClickFile(MessageInfo messageInfo);
    }
}
