/*
 * Image tab for StickerBar, drawn by Fresco's SimpleDraweeView on a white background and carrying
 * its own index in the bar. The static factories all start from create, which sizes the tab to a
 * seventh of the screen width and the full parent height. They then set fit-center scaling and
 * padding and start loading from a drawable resource, a local file path or a network URL. The
 * update methods swap the icon in place and reset the padding.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.chat.R;
import com.telmetia.common.util.DisplayUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerBarTab extends SimpleDraweeView {

    /**
     * Static and rewritten on every create call. For example, a 1080-pixel-wide screen gives 1080
     * / 7 = 154 by integer division.
     */
    private static int DEFAULT_WIDTH;
    /**
     * Padding used by updateIconGif: 10 dp converted to pixels once, when the class loads.
     */
    private static final int DEFAULT_PADDING = DisplayUtil.dpToPx(10);
    /**
     * Index within StickerBar, set by the bar and read by its click listeners.
     */
    private int position;

    public StickerBarTab(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public StickerBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public StickerBarTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }

    public static StickerBarTab create(Context ctx) {
        StickerBarTab bar = new StickerBarTab(ctx);
        DEFAULT_WIDTH = ctx.getResources().getDisplayMetrics().widthPixels / 7;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DEFAULT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        bar.setLayoutParams(lp);
        return bar;
    }

    public static StickerBarTab createWithResId(Context ctx, @DrawableRes int imgResId, int padding) {
        StickerBarTab bar = create(ctx);
        // FIT_CENTER keeps the whole icon visible inside the padded tab.
        bar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        bar.setPadding(padding, padding, padding, padding);
        ImageLoader.loadImageRes(ctx, imgResId, bar);
        return bar;
    }

    public static StickerBarTab createWithResId(Context ctx, @DrawableRes int imgResId) {
        return createWithResId(ctx, imgResId, 0);
    }

    public static StickerBarTab createWithLocalPath(Context ctx, String localPath, int padding) {
        StickerBarTab bar = create(ctx);
        bar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        bar.setPadding(padding, padding, padding, padding);
        ImageLoader.loadGifFile(localPath, bar);
        return bar;
    }

    public static StickerBarTab createWithLocalPath(Context ctx, String localPath) {
        return createWithLocalPath(ctx, localPath, 0);
    }

    public static StickerBarTab createWithUrl(Context ctx, String url, int padding, int width) {
        StickerBarTab bar = create(ctx);
        bar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Shown while the network image loads.
        bar.getHierarchy().setPlaceholderImage(R.drawable.boomoji_loading, ScalingUtils.ScaleType.FIT_CENTER);
        bar.setPadding(padding, padding, padding, padding);
        // Replaces the seventh-of-screen width set by create; the height stays MATCH_PARENT.
        if (width > 0) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            bar.setLayoutParams(lp);
        }
        ImageLoader.loadNetImage(url, bar);
        return bar;
    }

    public static StickerBarTab createWithUrl(Context ctx, String url) {
        // a non-positive width keeps the default width
        return createWithUrl(ctx, url, 0, -1);
    }

    public void updateIconGif(String localPath) {
        // GIF icons get the fixed padding, while resource icons get none.
        setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        ImageLoader.loadGifFile(localPath, this);
    }

    public void updateIconRes(int resId) {
        setPadding(0, 0, 0, 0);
        ImageLoader.loadImageRes(this.getContext(), resId, this);
    }

    public int getTabPosition() {
        return position;
    }

    public void setTabPosition(int position) {
        this.position = position;
    }

}
