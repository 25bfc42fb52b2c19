/*
 * Scales a bitmap to a fixed size for the Boomoji gif maker.
 */
package com.telmetia.camera.sticker.tools;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the Boomoji gif maker.
 */
public class ImageUtil {

    /**
     * A copy of the bitmap scaled to exactly width by height; null for a null bitmap or a size
     * below one pixel.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // Filtering is on so shrunk or enlarged frames stay smooth.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
