/*
 * Static file helpers that report failure by return value rather than by exception: copyFile gives
 * 0 or -1, the deletes give true or false, and readFileToAssets gives "". Streams are closed
 * through closeQuietly in finally blocks.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copying, deleting, and reading texts from JSON files in the app's assets.
 */
public class AbFileUtil {

    private AbFileUtil() {
    }

    /**
     * Copies a file, creating the target's folder when needed. Returns 0 when the copy is
     * complete and -1 when the source is missing or the copy fails.
     */
    public static int copyFile(String fromPath, String toPath) {
        if (fromPath == null || toPath == null) {
            return -1;
        }
        File from = new File(fromPath);
        // A folder and a missing source both fail here, since isFile is false for them.
        if (!from.isFile()) {
            return -1;
        }
        File to = new File(toPath);
        File parent = to.getParentFile();
        // If mkdirs fails, opening the output below throws FileNotFoundException, an IOException,
        // so the copy returns -1.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // An existing target is overwritten from the start.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks; read returns -1 only at the end of the source.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes one file; true when it is gone afterwards.
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file already counts as deleted; a folder path returns false because isFile
        // fails, so folders need deleteDirectory.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /**
     * Deletes a folder with everything in it; true when it is gone afterwards.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        // listFiles is null for a plain file, so a file is deleted directly. Children that fail to
        // delete leave the folder non-empty, so its own delete then returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Reads the JSON object in the asset fileName and returns its string value for key, or "" when
     * the file or the key is missing.
     */
    public static String readFileToAssets(Context context, String fileName, String key) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // The whole asset is read into memory and decoded as UTF-8 before parsing.
            JSONObject json = new JSONObject(bytes.toString("UTF-8"));
            // optString also returns non-string values as text, e.g. "3" for a key holding the
            // number 3.
            return json.optString(key, "");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Null is allowed, and close errors are dropped, so a finally block cannot replace the
     * method's result with an exception.
     */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
