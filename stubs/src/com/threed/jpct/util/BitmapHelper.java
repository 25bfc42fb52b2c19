// Stand-in for jPCT-AE's BitmapHelper (renderer: plain stand-in): scales a bitmap to a texture size.
package com.threed.jpct.util;

import android.graphics.Bitmap;

public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static Bitmap rescale(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
