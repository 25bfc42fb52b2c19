/*
 * Fresco drawee view that records the decoded image's pixel size and sets its own aspect ratio
 * from it, so layout fits the view to the picture; the getters return the last size given, or 0
 * before any update.
 */
package com.telmetia.easechat.play.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The full-screen photo of the preview: once the image is decoded, update gives its size and the
 * view keeps that aspect ratio inside its bounds, so the picture the drag-to-close moves is the
 * picture itself, not empty margins.
 */
public class DragPhotoView extends SimpleDraweeView {
    private int imageWidth;
    private int imageHeight;

    public DragPhotoView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The decoded image's size in pixels.
     */
    public void update(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        // A zero or negative side keeps the old ratio but still stores the size; e.g. 1080 by 1920
        // gives a ratio of 0.5625.
        if (width > 0 && height > 0) {
            setAspectRatio(width / (float) height);
        }
        requestLayout();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
