/*
 * Writes bitmaps to files through one shared path and renders a View into a new bitmap.
 * writeOrThrow raises an IOException for every failure, and write logs it and returns null. The
 * two saveToFile overloads differ only in file name and format.
 */
package com.telmetia.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps to files and drawing views into bitmaps.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    /**
     * Used for both formats; PNG is lossless and ignores the quality value.
     */
    private static final int JPEG_QUALITY = 100;

    private BitmapUtil() {
    }

    /**
     * Saves the bitmap as PNG (keeping transparency) under a time-stamped name in dir; null when
     * it cannot be written.
     */
    public static File saveToFile(Bitmap bitmap, File dir) {
        // The name is unique only to the millisecond, so two saves in the same millisecond into
        // one dir share a file.
        return write(bitmap, dir, "img_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
    }

    /**
     * Saves the bitmap as dir/title.jpeg and returns that file; null when it cannot be written.
     */
    public static File saveToFile(Bitmap bitmap, File dir, String title) {
        // An existing file with the same title is overwritten, because FileOutputStream truncates
        // it.
        return write(bitmap, dir, title + ".jpeg", Bitmap.CompressFormat.JPEG);
    }

    private static File write(Bitmap bitmap, File dir, String name, Bitmap.CompressFormat format) {
        try {
            return writeOrThrow(bitmap, dir, name, format);
        } catch (IOException e) {
            Log.e(TAG, "cannot save bitmap", e);
            return null;
        }
    }

    private static File writeOrThrow(Bitmap bitmap, File dir, String name, Bitmap.CompressFormat format) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        // Creates the folder tree when missing; mkdirs returning false while the folder still does
        // not exist means it cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        // Opened only after the checks, so a null bitmap or a missing folder creates no file; the
        // stream is closed in finally even when compress fails.
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, JPEG_QUALITY, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Draws the view as laid out onto a white bitmap with padding px of margin on every side.
     */
    public static Bitmap setViewToBitmapImage(View view, int padding) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0. Measuring with UNSPECIFIED lets it take its
        // wanted size, and layout at 0,0 gives it bounds to draw in.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        int pad = Math.max(0, padding);
        // Example: a 200x100 view with padding 8 gives a 216x116 bitmap with the view drawn at
        // 8,8. Math.max(1, …) keeps createBitmap from failing on a view that still measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width + 2 * pad), Math.max(1, height + 2 * pad),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes the margin and any transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        canvas.translate(pad, pad);
        view.draw(canvas);
        return bitmap;
    }
}
