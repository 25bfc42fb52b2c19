/*
 * Decodes an image file in two passes. The first reads only the dimensions; the second decodes at
 * a power-of-two subsampling chosen from them, so a large picture is never held at full size.
 */
package com.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding that keeps memory low for large pictures.
 */
public class BitmapUtil {

    /**
     * Decodes the file at a power-of-two scale, the largest one whose result is still at least
     * reqWidth x reqHeight (a 2880 x 5120 picture asked for at 720 x 1280 comes out at
     * 720 x 1280); null when the file is not a picture.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed bounds pass leaves non-positive sizes, so a path that is not a picture stops
        // here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while half the size, divided by the current factor, still covers the
            // request; e.g. 2880 x 5120 asked for at 720 x 1280 has halves of 1440 x 2560, factors
            // 1 and 2 pass, and the loop stops at 4. A picture no larger than requested keeps 1.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
