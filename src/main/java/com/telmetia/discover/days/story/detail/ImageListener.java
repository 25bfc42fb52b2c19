/*
 * The Fresco controller drives this listener by calling onFinalImageSet or onFailure. Each of
 * these runs the base listener first and then forwards to one of the two abstract callbacks that a
 * page implements. Intermediate images of a progressive load are not forwarded, so onImageShow
 * fires once, for the finished image.
 */
package com.telmetia.discover.days.story.detail;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco listener for one story page's image. It remembers the page it was made for (tag) and
 * calls onImageShow with it once the final image is on screen, so the page can check that the
 * user is still on it before the story timer starts; onImageError is called when the image
 * cannot be loaded.
 */
public abstract class ImageListener extends BaseControllerListener<ImageInfo> {

    /**
     * Fixed at construction, so a listener still reports the page it was made for after the user
     * has moved on.
     */
    private final int tag;

    public ImageListener(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        onImageShow(tag);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // No tag is passed on failure; a handler that needs the page can read getTag().
        onImageError();
    }

    /**
     * The image of page tag has been shown.
     */
    public abstract void onImageShow(int tag);

    /**
     * The image could not be loaded.
     */
    public abstract void onImageError();
}
