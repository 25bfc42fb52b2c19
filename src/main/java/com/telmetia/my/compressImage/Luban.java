/*
 * Shrinks a picture for sending. get checks the path and passes small files straight back.
 * Otherwise compress reads the bounds, picks a sample size with computeSize, decodes, and turns
 * the bitmap upright with readOrientation and rotatingImage. It then writes a quality-60 JPEG to a
 * new file from cacheFile. All work runs on the calling thread, and failures surface as
 * IOException.
 */
package com.telmetia.my.compressImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Image compression close to what a chat app sends: the picture is decoded at a sample size that
 * depends on its long side and aspect ratio, turned upright from its EXIF orientation and written
 * as a JPEG of quality 60 into the app's cache. Files under 100 KB are returned as they are.
 * Usage: {@code Luban.with(context).load(path).get(path)}.
 */
public class Luban {

    /**
     * Subfolder of the context's cache folder that holds every compressed output.
     */
    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    /**
     * Sources at or below this size (in KB) are not compressed.
     */
    private static final int IGNORE_SIZE_KB = 100;

    private static final int QUALITY = 60;

    private final Context context;

    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * Adds a source image; get(path) compresses one of them.
     */
    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    /**
     * Compresses the image at path on the calling thread and returns the compressed file, or the
     * source file itself when it is small enough already.
     */
    public File get(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IOException("image path is empty");
        }
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("image file does not exist: " + path);
        }
        // The limit is 102400 bytes; a file of exactly that size is also returned unchanged, so
        // the caller gets back the very file it named.
        if (source.length() <= IGNORE_SIZE_KB * 1024L) {
            return source;
        }
        return compress(source);
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; a size of
        // zero or less means the decoder could not read the file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a decodable image: " + source.getAbsolutePath());
        }

        options.inJustDecodeBounds = false;
        // Reuses the same options, so inJustDecodeBounds must be cleared first or the second
        // decode would again return no bitmap.
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("image could not be decoded: " + source.getAbsolutePath());
        }
        // Rotation happens after sampling, so it works on the smaller bitmap; the unrotated one is
        // recycled inside rotatingImage.
        bitmap = rotatingImage(bitmap, readOrientation(source.getAbsolutePath()));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        // Recycled once the JPEG bytes are in the stream, since nothing reads the pixels after
        // this.
        bitmap.recycle();

        File target = cacheFile();
        FileOutputStream fos = new FileOutputStream(target);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
            stream.close();
        }
        return target;
    }

    /**
     * Sample size from the long side and the ratio of short to long side: near-square pictures
     * keep full size below 1664 px, half below 4990 px, a quarter below 10240 px; long pictures
     * are reduced so that the long side comes near 1280 px for their ratio.
     */
    private int computeSize(int srcWidth, int srcHeight) {
        // Odd sizes are rounded up to even first, so a 1663 px long side counts as 1664 and gets
        // sample 2, not 1.
        srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
        srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        float scale = ((float) shortSide / longSide);
        // Worked examples: 3000x4000 has ratio 0.75 and long side 4000, giving 2; 2200x4000 has
        // ratio 0.55, giving 4000/1280 = 3. A long side under 1280 in that band would give 0,
        // hence the floor of 1.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For ratios of 0.5 or less, longSide / (1280 / scale) equals shortSide / 1280 rounded
            // up, so 1000x4000 gives ceil(0.78) = 1 and 2000x8000 gives ceil(1.56) = 2.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private int readOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations map to angles; flipped or transposed orientations, a
            // missing tag and an unreadable file all give 0, so no rotation is done.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private Bitmap rotatingImage(Bitmap bitmap, int angle) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same instance, and recycling it then would destroy the
        // result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private File cacheFile() throws IOException {
        File dir = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        // isDirectory is checked after a failed mkdirs so that a folder made meanwhile by another
        // caller is accepted.
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cache folder could not be made: " + dir.getAbsolutePath());
        }
        // The name is the current milliseconds followed by a random number from 0 to 999; for
        // example 12345 and 42 give "1234542.jpg".
        String name = System.currentTimeMillis() + "" + (new Random().nextInt(1000)) + ".jpg";
        return new File(dir, name);
    }
}
