/*
 * Frame that shows one sticker image over a background chosen by anchor position: left, middle or
 * right. It inflates a layout holding a SimpleDraweeView and a ContentLoadingProgressBar. It picks
 * the ImageLoader call from ImageUtils's checks on the path: static or animated, network or local.
 * showStickerWithLoading adds a spinner for the wait until a path is known.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.camera.sticker.tools.ImageUtils;
import com.telmetia.chat.R;
import com.telmetia.common.util.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPreview extends FrameLayout {

    private ContentLoadingProgressBar mLoading;
    private SimpleDraweeView sdvImg;

    /**
     * Values for the position argument of both show methods; any value other than LEFT or RIGHT
     * gets the middle background.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_RIGHT = 2;


    public StickerPreview(@NonNull Context context) {
        this(context, null);
    }

    public StickerPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        inflate(ctx, R.layout.layout_sticker_preview, this);
        sdvImg = (SimpleDraweeView) findViewById(R.id.sdv_img);
        mLoading = (ContentLoadingProgressBar) findViewById(R.id.cpb_loading);
        // Starts hidden; only showStickerWithLoading with an empty path shows it.
        mLoading.hide();
    }

    public void showSticker(String path, int position) {
        if (position == POSITION_LEFT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_left);
        } else if (position == POSITION_RIGHT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_right);
        } else {
            setBackgroundResource(R.drawable.sticker_preview_bg_middle);
        }
        // An empty path changes only the background and leaves the previous image on screen.
        if (!TextUtils.isEmpty(path) && !EmptyUtil.isEmpty(sdvImg)) {
            // Local files go through loadGifFile whether static or animated; only network paths
            // are split between loadNetImage and loadNetGif.
            if (ImageUtils.isStaticImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetImage(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            } else if (ImageUtils.isDynamicImage(path)) {
                if (ImageUtils.isNetWorkImage(path)) {
                    ImageLoader.loadNetGif(path, sdvImg);
                } else {
                    ImageLoader.loadGifFile(path, sdvImg);
                }
            }
        }
    }

    public void showStickerWithLoading(String path, int position) {
        if (position == POSITION_LEFT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_left);
        } else if (position == POSITION_RIGHT) {
            setBackgroundResource(R.drawable.sticker_preview_bg_right);
        } else {
            setBackgroundResource(R.drawable.sticker_preview_bg_middle);
        }
        if (!EmptyUtil.isEmpty(sdvImg)) {
            // An empty path means the sticker is not ready, so the image is hidden and the spinner
            // shown. INVISIBLE keeps the image's space in the layout.
            if (TextUtils.isEmpty(path)) {
                sdvImg.setVisibility(INVISIBLE);
                mLoading.show();
            } else {
                sdvImg.setVisibility(VISIBLE);
                mLoading.hide();
                // Same loader choice as showSticker.
                if (ImageUtils.isStaticImage(path)) {
                    if (ImageUtils.isNetWorkImage(path)) {
                        ImageLoader.loadNetImage(path, sdvImg);
                    } else {
                        ImageLoader.loadGifFile(path, sdvImg);
                    }
                } else if (ImageUtils.isDynamicImage(path)) {
                    if (ImageUtils.isNetWorkImage(path)) {
                        ImageLoader.loadNetGif(path, sdvImg);
                    } else {
                        ImageLoader.loadGifFile(path, sdvImg);
                    }
                }
            }
        }
    }

}
