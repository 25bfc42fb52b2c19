/*
 * Measures as a normal FrameLayout first, then compares the resulting width/height ratio with the
 * target ratio, which is the set ratio or the default when none is set. If they differ by more
 * than 1 percent, it picks a new width or height according to the resize mode, records the
 * overflow offsets, and measures again with both sizes EXACTLY so the children are laid out at the
 * corrected size. The setters call requestLayout only when a value actually changes.
 */
package com.telmetia.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that resizes itself to a width/height ratio, in the resize modes of a video surface:
 * fit inside the given space, keep the width, keep the height, stretch, or zoom to cover it. When
 * it grows past the space it was given, widthOffset and heightOffset hold half the overflow, so a
 * subclass can shift its child by them and crop both sides evenly.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Resize modes; any other value is treated as FIT.
     */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    /**
     * Ratios closer than this are treated as equal, so rounding does not make the layout jump.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private float mAspectRatio;
    private float mDefaultAspectRatio;
    private int mResizeMode = RESIZE_MODE_FIT;

    /**
     * Half of how much wider / taller than the given space the layout measured itself.
     */
    protected int widthOffset;
    protected int heightOffset;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ratio (width / height) of what is shown, such as the camera preview; 0 or less falls back to
     * the default ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (mAspectRatio != widthHeightRatio) {
            mAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Ratio used while no aspect ratio has been set.
     */
    public void setDefaultAspectRadio(float widthHeightRatio) {
        if (mDefaultAspectRatio != widthHeightRatio) {
            mDefaultAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (mResizeMode != resizeMode) {
            mResizeMode = resizeMode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return mResizeMode;
    }

    private float currentAspectRatio() {
        return mAspectRatio > 0 ? mAspectRatio : mDefaultAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the size the parent allows; the ratio is then fitted to that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Offsets are reset on every measure, including the early returns below, so values from an
        // earlier size never remain.
        widthOffset = 0;
        heightOffset = 0;
        float aspectRatio = currentAspectRatio();
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Guards the division below.
        if (width == 0 || height == 0) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        // Positive when the content is wider than the view, negative when it is taller: 16/9
        // content (1.78) in a 1080x1080 view gives 0.78.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return;
        }
        int newWidth = width;
        int newHeight = height;
        switch (mResizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                newHeight = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                newWidth = (int) (height * aspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (aspectDeformation > 0) {
                    // ZOOM grows the short side to cover the space: 16/9 in 1080x1080 becomes
                    // 1920x1080, giving widthOffset 420.
                    newWidth = (int) (height * aspectRatio);
                } else {
                    newHeight = (int) (width / aspectRatio);
                }
                break;
            case RESIZE_MODE_FILL:
                // FILL keeps the first measure and leaves the offsets at zero, stretching the
                // content.
                return;
            case RESIZE_MODE_FIT:
            default:
                if (aspectDeformation > 0) {
                    // FIT shrinks the long side instead: the same 16/9 in 1080x1080 becomes
                    // 1080x607, and the offsets stay 0 because nothing overflows.
                    newHeight = (int) (width / aspectRatio);
                } else {
                    newWidth = (int) (height * aspectRatio);
                }
                break;
        }
        // Offsets never go negative; a shrunk side gives 0.
        widthOffset = Math.max(0, (newWidth - width) / 2);
        heightOffset = Math.max(0, (newHeight - height) / 2);
        // Re-measures with exact sizes so the children get the corrected dimensions, which can
        // exceed what the parent offered.
        super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }
}
