/*
 * compressFile shrinks a picture in two passes. The first is a cheap power-of-two subsample during
 * decoding; the second is an exact scale that brings the longest side to MAX_SIDE. The result is
 * then written as a JPEG, and each bitmap is recycled as soon as it has been replaced or written.
 */
package com.telmetia.discover.minisite.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for pictures a mini-site page asks the user for.
 */
public class FileUtils {

    /**
     * Longest side a picture handed to a mini-site page keeps.
     */
    static final int MAX_SIDE = 1280;

    /**
     * JPEG quality on the 0 to 100 scale that compress takes.
     */
    private static final int QUALITY = 80;

    /**
     * Writes the picture at imagePath to outputPath as a JPEG whose longest side is at most
     * MAX_SIDE, and returns the written file. A picture that cannot be decoded throws IOException.
     */
    public static File compressFile(String imagePath, String outputPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass reads the width and height without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // A file BitmapFactory cannot read leaves outWidth and outHeight at -1, and that case is
        // caught here.
        if (longSide <= 0) {
            throw new IOException("not a decodable image: " + imagePath);
        }
        int sample = 1;
        // Doubles the sample while the halved side would still be at least MAX_SIDE, so decoding
        // never goes below it. A side of 5000 gives sample 2 (2500), because 5000/4 = 1250 is
        // already under 1280.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("image could not be decoded: " + imagePath);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // In the 5000 by 3750 example, the decoded 2500 by 1875 image scales by 0.512 to 1280 by
        // 960; a picture already at most MAX_SIDE skips this step and keeps its size.
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the very bitmap it was given, and that one must not be
            // recycled before it is written.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File out = new File(outputPath);
        File parent = out.getParentFile();
        // A directory that cannot be made shows up as an IOException from the FileOutputStream
        // below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            // The output is always JPEG, whatever the input format, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
        } finally {
            // The stream is closed and the bitmap recycled even when compress throws.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
