/*
 * Classifies a path or URL by the text after its last dot, ignoring any query string and letter
 * case, and checks it against fixed lists of video and image extensions.
 */
package com.telmetia.easechat.album;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the kind of an album file from its name's extension, the way the album and chat send
 * paths choose between photo, GIF and video.
 */
public class AlbumFileTypeUtil {
    private static final String[] VIDEO_TYPES = {"mp4", "3gp", "3gpp", "mov", "m4v", "mkv", "avi", "webm", "ts", "mpg", "mpeg", "wmv", "flv"};
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "bmp", "webp", "heic", "heif", "gif"};

    /**
     * For example, "clips/A.MP4?t=3" loses "?t=3", its dot comes after the last slash, and it
     * gives "mp4". "dir.old/file" has its dot before the slash and gives "", which is in neither
     * list.
     */
    private static String extension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        if (dot < 0 || dot < slash) {
            return "";
        }
        // Lower-casing with a fixed English locale keeps the match the same whatever the device
        // language is.
        return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    private static boolean in(String ext, String[] types) {
        for (String type : types) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFileType(String path) {
        return in(extension(path), VIDEO_TYPES);
    }

    /**
     * Photos, GIFs included.
     */
    public static boolean isImageFileType(String path) {
        return in(extension(path), IMAGE_TYPES);
    }

    /**
     * GIF paths also pass isImageFileType, because "gif" is in IMAGE_TYPES as well.
     */
    public static boolean isGifFileType(String path) {
        return "gif".equals(extension(path));
    }
}
