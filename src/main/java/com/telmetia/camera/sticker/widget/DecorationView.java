/*
 * Cycles a SimpleDraweeView through a list of local decoration images, one step per click. Every
 * constructor calls init, so the path list is always non-null. loadData replaces the list with
 * StickerHelper paths built from the model's file names, without a file suffix, but it displays
 * nothing by itself. performClick advances the index with wrap-around and shows that path through
 * ImageLoader.loadImageFile.
 */
package com.telmetia.camera.sticker.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.telmetia.app.util.ImageLoader;
import com.telmetia.camera.sticker.model.DecorationModel;
import com.telmetia.camera.sticker.tools.StickerHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class DecorationView extends SimpleDraweeView {

    /**
     * Starts at 0 and is not reset by loadData. With three paths, successive clicks show indices
     * 1, 2, 0, 1…
     */
    private int mCurrentIndex = 0; //当前显示的图片索引
    private List<String> list; //装饰物路径集合
    /**
     * Set in loadData: true when the model's getTypeOnlyPng() returns 0.
     */
    private boolean hasWebp; //是否有webp

    public DecorationView(Context context) {
        super(context);
        init();
    }

    public DecorationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecorationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DecorationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public DecorationView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        list = new ArrayList<>();
    }

    public void loadData(DecorationModel model) {
        if (model != null) {
            // A null model leaves both the previous list and hasWebp unchanged. Otherwise the list
            // is cleared first, so paths never accumulate across models.
            list.clear();
            List<String> names = model.getFileNames();
            for (String name : names) {
                list.add(StickerHelper.getDecorationLocalPathNoSuffix(name));
            }
            hasWebp = model.getTypeOnlyPng() == 0;
        }
    }

    @Override
    public boolean performClick() {
        // Wraps to the first image after the last. With an empty list the click changes no image.
        if (!list.isEmpty()) {
            mCurrentIndex = (mCurrentIndex + 1) % list.size();
            loadImage(list.get(mCurrentIndex));
        }
        return super.performClick();
    }

    public void loadImage(String path) {
        // Null or empty paths are skipped, leaving the current image in place.
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadImageFile(path, this);
        }
    }

    private void loadImageWebp(String path) {
        // Acts only on paths ending in ".webp". The Fresco controller autoplays animations, so an
        // animated webp starts playing once it is set.
        if (!TextUtils.isEmpty(path) && path.endsWith(".webp")) {
            Uri uri = parseFileUri(path);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            AbstractDraweeController animationController = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build();
            setController(animationController);
        }
    }

    private Uri parseFileUri(String path) {
        // Builds a Uri with the "file" scheme around the path for Fresco's ImageRequest.
        return new Uri.Builder().scheme("file").path(path).build();
    }
}
