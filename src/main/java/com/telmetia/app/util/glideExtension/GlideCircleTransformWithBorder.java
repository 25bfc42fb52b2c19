/*
 * Renders the image as a circle inside an optional coloured ring for Glide's transformation
 * pipeline. transform does the drawing with bitmaps taken from the pool. equals, hashCode and
 * updateDiskCacheKey identify an instance by its dp width and colour, so Glide treats equal
 * instances as the same transformation when caching.
 */
package com.telmetia.app.util.glideExtension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: a circle crop of the image inside a ring of the given width (dp) and
 * colour.
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    /**
     * Fixed identity string mixed into the hash code and the disk cache key.
     */
    private static final String ID = "com.telmetia.app.util.glideExtension.GlideCircleTransformWithBorder";

    private final int borderWidthDp;
    /**
     * Width in pixels, from dp times screen density at construction: 2 dp on a 3.0-density screen
     * gives 6 px.
     */
    private final float borderWidthPx;
    private final int borderColor;

    public GlideCircleTransformWithBorder(Context context, int borderWidthDp, @ColorInt int borderColor) {
        this.borderWidthDp = borderWidthDp;
        this.borderWidthPx = context.getResources().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is a square of the smaller requested side, and the source is center-cropped
        // to that square first.
        int size = Math.min(outWidth, outHeight);
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float center = size / 2f;
        // The ring width is capped at the radius, so the image radius center - border never goes
        // negative.
        float border = Math.min(borderWidthPx, center);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Example: with size 100 and a 4 px border, the image radius is 46 and the ring stroke is
        // centred at 48, covering 46 to 50, so its outer edge meets the bitmap edge.
        canvas.drawCircle(center, center, center - border, imagePaint);

        // A border of 0 skips the ring, and the image fills the whole circle.
        if (border > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(border);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(center, center, center - border / 2f, borderPaint);
        }
        // Detaches the canvas from the result before it is returned.
        canvas.setBitmap(null);
        // centerCrop can return the input itself when it already fits; only a separate
        // intermediate bitmap is handed back to the pool.
        if (square != toTransform) {
            pool.put(square);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransformWithBorder)) {
            return false;
        }
        GlideCircleTransformWithBorder other = (GlideCircleTransformWithBorder) o;
        // Compares the dp width, not the pixel width, together with the colour.
        return other.borderWidthDp == borderWidthDp && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + borderWidthDp) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Writes 8 bytes: the two ints in big-endian order, the same fields that equals compares.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidthDp).putInt(borderColor).array());
    }
}
