/*
 * Rounds the corners of images loaded through Glide: each bitmap is centre-cropped to the
 * requested size, then redrawn through a bitmap shader as a rounded rectangle onto a pooled
 * ARGB_8888 bitmap. The radius is kept twice. The dp value identifies the transformation for
 * equality, hashing and the disk cache key, and the pixel value is used for drawing.
 */
package com.telmetia.app.util.glideExtension;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size, then rounds the corners with a radius
 * given in dp (0 gives square corners).
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk cache key, so results of this transformation are told
     * apart from other transformations' results.
     */
    private static final String ID = "com.telmetia.app.util.glideExtension.GlideRoundTransform";

    private final int radiusDp;
    private final float radiusPx;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
        // Uses the system display density; for example, 8 dp on a density-3 screen gives a 24 px
        // radius.
        this.radiusPx = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative radius skips the second bitmap and returns the crop as it is.
        if (radiusPx <= 0) {
            return cropped;
        }
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The crop and the rectangle have the same size, so the shader maps pixels one to one and
        // CLAMP only touches the edges.
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radiusPx, radiusPx, paint);
        // Detaches the canvas so it no longer holds the result bitmap.
        canvas.setBitmap(null);
        // When centerCrop made a new bitmap, it goes back to the pool once drawn; the input bitmap
        // itself is left to the caller.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hash and cache key all rest on radiusDp alone, so two instances with the same
        // dp share cached results.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Appends the radius as four big-endian bytes after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
