/*
 * Two independent bitmap helpers for picked photos. scaleImageFile loads a file down to a size
 * limit, and drawCircleWithRing turns a bitmap into a round picture with an optional outline. Both
 * return null instead of throwing when the input is missing.
 */
package com.telmetia.my.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;

/**
 * Picture helpers for the profile area's own photo picking.
 */
public class ImageUtil {

    /**
     * Decodes the picture so that its longer side is at most maxSide, or null when the file is
     * not a picture.
     */
    public static Bitmap scaleImageFile(File file, int maxSide) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the halved size would still reach maxSide, so the decode stays
        // at or above the limit. For example, 4000 px with maxSide 1000 stops at 4 (1000 px,
        // returned as is), while 3000 px stops at 2 (1500 px, scaled below).
        while (longSide / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSide) {
            return bitmap;
        }
        // Exact fit after the power-of-two decode: 1500 px down to 1000 gives scale 0.667, so a
        // 1500x1125 bitmap becomes 1000x750.
        float scale = (float) maxSide / side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The middle circle of the bitmap (its shorter side across) with a ring of ringWidth pixels in
     * ringColor around it; a width of 0 draws no ring. A null bitmap gives null. The source is
     * left as it is.
     */
    public static Bitmap drawCircleWithRing(Bitmap bitmap, int ringWidth, int ringColor) {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = side / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centre lies under the circle's centre; a 200x100 bitmap gives
        // side 100 and a shift of -50, 0.
        matrix.setTranslate(-(bitmap.getWidth() - side) / 2f, -(bitmap.getHeight() - side) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The picture fills only the inner radius, leaving a band ringWidth wide at the edge. The
        // ring's stroke is centred ringWidth/2 in, so it covers exactly that band out to the
        // bitmap's edge.
        canvas.drawCircle(radius, radius, radius - ringWidth, paint);

        if (ringWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(ringWidth);
            ring.setColor(ringColor);
            canvas.drawCircle(radius, radius, radius - ringWidth / 2f, ring);
        }
        return output;
    }
}
