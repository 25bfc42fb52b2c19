/*
 * Draws a single view into an ARGB_8888 bitmap; a view that reports no size yet is first measured
 * and laid out, so even a view never attached to a window yields a picture.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Pictures of views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Draws the view, as it is laid out now, into a new bitmap. A view that has not been laid out
     * yet is measured at its wanted size first.
     */
    public static Bitmap printScreen(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            // Math.max keeps both sides at least 1, because createBitmap rejects a zero size; a
            // view measuring 0x0 gives a 1x1 bitmap.
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
