package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.support.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Size facts about a picture behind a content or file Uri, read from its header without
 * decoding it.
 */
public final class PhotoMetadataUtils {

    /**
     * Size given for a picture whose size cannot be read.
     */
    private static final int MAX_WIDTH = 1600;

    private PhotoMetadataUtils() {
        throw new AssertionError("oops! the utility class is about to be instantiated...");
    }

    /**
     * The picture's size fitted to the screen: scaled so that its width fills the screen width
     * (an EXIF rotation of 90 or 270 degrees swaps width and height first). A picture that cannot
     * be read gives MAX_WIDTH x MAX_WIDTH.
     */
    public static Point getBitmapSize(Uri uri, Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        Point imageSize = getBitmapBound(resolver, uri);
        int w = imageSize.x;
        int h = imageSize.y;
        if (shouldRotate(resolver, uri)) {
            w = imageSize.y;
            h = imageSize.x;
        }
        if (h == 0 || w == 0) {
            return new Point(MAX_WIDTH, MAX_WIDTH);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = (float) metrics.widthPixels;
        float widthScale = screenWidth / w;
        return new Point((int) (w * widthScale), (int) (h * widthScale));
    }

    /**
     * Width and height stored in the picture, (0, 0) when it cannot be read.
     */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        InputStream is = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            is = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
            return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            return new Point(0, 0);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * True when the picture's EXIF orientation turns it by 90 or 270 degrees.
     */
    public static boolean shouldRotate(ContentResolver resolver, Uri uri) {
        InputStream is = null;
        try {
            is = resolver.openInputStream(uri);
            if (is == null) {
                return false;
            }
            ExifInterface exif = new ExifInterface(is);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270
                    || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                    || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            return false;
        } finally {
            closeQuietly(is);
        }
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
