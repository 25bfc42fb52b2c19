/*
 * Two stateless static helpers. queryUrl classifies an address by its scheme prefix. getUrlString
 * turns a local address into a file path: it tries the media store's data column first and falls
 * back to copying the content into the cache. That fallback can write the whole stream to disk.
 */
package com.telmetia.easechat.forward;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for the forward screens: whether a shared source is on the web, and the local file
 * path of a shared source given as a path, a file:// address or a content:// address.
 */
public class ForwardUtil {

    /**
     * true for http and https addresses, which must be downloaded first.
     */
    public static boolean queryUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The local path of the source. A plain path comes back as it is, a file:// address as its
     * path; a content:// address is looked up in the media store, and when it has no file there
     * its content is copied into the app's cache and that copy's path is returned. Returns the
     * input when it cannot be resolved.
     */
    public static String getUrlString(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A plain path such as "/sdcard/a.jpg" has no scheme and comes back unchanged.
        if (scheme == null) {
            return url;
        }
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryDataColumn(context, uri);
            // The data column can name a file that no longer exists, so existence is checked
            // before the path is trusted; otherwise the stream is copied.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return path;
            }
            String copy = copyToCache(context, uri);
            if (copy != null) {
                return copy;
            }
        }
        // Other schemes, and content addresses for which both ways fail, come back unchanged.
        return url;
    }

    /**
     * Asks the provider for the media store's file-path column. Returns null when the column is
     * absent, there is no row, or the query throws. The cursor is closed on every path.
     */
    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // The last path segment names the copy. For example, "IMG 1.jpg" becomes "IMG_1.jpg",
            // and a missing segment becomes "shared".
            String name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "shared";
            }
            name = name.replaceAll("[^A-Za-z0-9._-]", "_");
            File dir = new File(context.getCacheDir(), "forward");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The current-millis prefix keeps repeated copies with the same name apart inside the
            // "forward" cache folder.
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // On any exception this returns null, which makes getUrlString return the original
            // address.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
