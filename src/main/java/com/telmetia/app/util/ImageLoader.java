package com.telmetia.app.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

/**
 * Fresco loading for the sticker views: network, file and resource images, animated GIF/WebP
 * that play, or only their first frame. Each call replaces the view's previous request.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(String url, SimpleDraweeView view, ControllerListener<? super ImageInfo> listener) {
        load(parseNet(url), view, false, listener);
    }

    /**
     * Builds exactly the same request as loadImage, so a still image loads normally here too.
     */
    public static void loadGifFirstFrame(String url, SimpleDraweeView view, ControllerListener<? super ImageInfo> listener) {
        load(parseNet(url), view, false, listener);
    }

    public static void loadNetImage(String url, SimpleDraweeView view) {
        load(parseNet(url), view, false, null);
    }

    public static void loadNetGifFirstFrame(String url, SimpleDraweeView view) {
        load(parseNet(url), view, false, null);
    }

    public static void loadNetGif(String url, SimpleDraweeView view) {
        load(parseNet(url), view, true, null);
    }

    public static void loadGifFile(String localPath, SimpleDraweeView view) {
        load(parseFile(localPath), view, true, null);
    }

    public static void loadImageFile(String localPath, SimpleDraweeView view) {
        load(parseFile(localPath), view, false, null);
    }

    public static void loadImageRes(Context context, @DrawableRes int resId, SimpleDraweeView view) {
        Uri uri = new Uri.Builder()
                .scheme("res")
                .authority(context.getPackageName())
                .path(String.valueOf(resId))
                .build();
        load(uri, view, true, null);
    }

    private static Uri parseNet(String url) {
        // Empty input gives a null Uri, which load passes on unchanged.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    private static Uri parseFile(String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    /**
     * autoPlay plays animated images; without it an animated image stays on its first frame.
     */
    private static void load(Uri uri, SimpleDraweeView view, boolean autoPlay,
                             ControllerListener<? super ImageInfo> listener) {
        // A null view is ignored and nothing is loaded.
        if (view == null) {
            return;
        }
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one, and the new request supersedes the old.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
