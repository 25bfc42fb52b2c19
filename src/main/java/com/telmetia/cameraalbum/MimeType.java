/*
 * Each constant carries its MIME name, used for exact matches and as toString, and a set of
 * lower-case extensions used as a fallback match on the file path. The static helpers group the
 * constants into image and video sets and classify raw MIME strings by prefix, which is how Item
 * and the filters decide the kind of a media-store row.
 */
package com.telmetia.cameraalbum;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Media types the camera album can list, each with its MIME type and file extensions.
 */
public enum MimeType {

    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),

    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    THREEGPP2("video/3gpp2", "3g2", "3gpp2"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    TS("video/mp2ts", "ts"),
    AVI("video/avi", "avi");

    private final String mMimeTypeName;
    private final Set<String> mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        // Kept in a set so matches can look up an extension in one step.
        mExtensions = new HashSet<>(Arrays.asList(extensions));
    }

    public String getMimeTypeName() {
        return mMimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    public static boolean isImage(String mimeType) {
        // Prefix test, so any image type counts, including ones with no constant here; null is
        // never an image.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        // Called on the constant, so a null argument just gives false.
        return GIF.mMimeTypeName.equals(mimeType);
    }

    /**
     * Whether a file with this MIME type, or failing that this path's extension, is of this type.
     */
    public boolean matches(String mimeType, String path) {
        if (mMimeTypeName.equals(mimeType)) {
            return true;
        }
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                // The text after the last dot is lower-cased with a fixed locale, so "IMG.JPG"
                // matches JPEG on any device locale; a path with no dot never matches.
                return mExtensions.contains(path.substring(dot + 1).toLowerCase(Locale.US));
            }
        }
        return false;
    }
}
