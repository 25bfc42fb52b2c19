/*
 * Makes an upright, optionally mirrored copy of a captured bitmap by passing one Matrix to
 * Bitmap.createBitmap. The input comes back untouched when nothing would change, and it is
 * recycled once a new bitmap replaces it, so callers must keep using only the returned bitmap.
 */
package com.telmetia.camera.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for pictures taken with android.hardware.Camera.
 */
public class CameraUtils {

    /**
     * Turns a captured picture upright by the display orientation (0, 90, 180 or 270 degrees) and,
     * for the front camera, mirrors it left to right so it matches the preview the user saw. The
     * source bitmap is recycled when a new one is made.
     */
    public static Bitmap rotateAndMirror(Bitmap bitmap, int degrees, boolean mirror) {
        if (bitmap == null) {
            return null;
        }
        // A multiple of 360 without mirroring changes nothing, so no copy is made; for example,
        // degrees 360 with mirror false returns the same bitmap.
        if ((degrees % 360 == 0) && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            // Flipped after turning, so left and right swap as in the front camera's preview.
            matrix.postScale(-1, 1);
        }
        // createBitmap moves the turned picture back to the origin itself.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source object itself when the matrix changes nothing, and
        // recycling it then would destroy the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
