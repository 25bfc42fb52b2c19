/*
 * Static helpers with no shared state. They cover a recursive check that a folder holds an
 * index.html, a recursive delete, base64-to-Bitmap decoding, and saving a Bitmap as a JPEG with a
 * gallery entry. DownLoaderTask uses deleteFile to clear the old h5 folder before unpacking.
 */
package com.telmetia.game.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.telmetia.app.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the games and mini sites: unpacked game folders, and the pictures the pages hand
 * over as base64.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * True when the folder holds an unpacked page: it exists and has files (an index.html among
     * them, at any depth).
     */
    public static boolean getFileAllName(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        // listFiles gives null when the folder cannot be read, and that is treated like an empty
        // folder.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        // Depth-first search. A file named index.html in this folder returns at once. Otherwise
        // each subfolder is searched in listing order, and the first hit at any depth returns
        // true.
        for (File file : files) {
            if (file.isFile() && "index.html".equals(file.getName())) {
                return true;
            }
            if (file.isDirectory() && getFileAllName(file)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a folder that is not empty. Child results
        // are ignored, so if any child remains, the final delete returns false.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Decodes a picture given as base64, with or without a "data:image/...;base64," head; null
     * when it is no picture.
     */
    public static Bitmap stringToBitmap(String string) {
        if (string == null) {
            return null;
        }
        String data = string;
        int comma = data.indexOf(',');
        // The head is stripped only for text starting with "data:" that has a comma after it; the
        // text after the comma is kept. Plain base64 is decoded whole.
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input. Bytes that decode but
            // are no image make decodeByteArray return null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "not base64: " + e.getMessage());
            return null;
        }
    }

    /**
     * Saves the picture as a JPEG in the pictures folder, adds it to the gallery and returns the
     * file, or null when it cannot be written.
     */
    public static File saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Falls back to the app's own external pictures folder.
        if (dir == null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // The time in milliseconds makes the name, so saves made in different milliseconds get
        // different files.
        File file = new File(dir, "boo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "save image failed: " + e.getMessage());
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // If the MediaStore insert throws, a media scanner broadcast asks the system to index the
        // file instead; the written file is returned either way.
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }
}
