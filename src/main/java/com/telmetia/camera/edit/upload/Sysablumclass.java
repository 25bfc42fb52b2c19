/*
 * Queries MediaStore's external files table for images and videos, newest modification date first.
 * Only the first row is used, turned into a MINI_KIND thumbnail through the image or video
 * thumbnail call that matches its media type.
 */
package com.telmetia.camera.edit.upload;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Reads the newest picture or video of the device's album, for the album button of the camera.
 */
public class Sysablumclass {

    private final Context mContext;

    public Sysablumclass(Context context) {
        mContext = context;
    }

    /**
     * A small thumbnail of the newest item, or null when the album is empty or cannot be read.
     * Blocks while the thumbnail is made, so it runs off the main thread.
     */
    public Bitmap getnewPath() {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MEDIA_TYPE};
        // Two placeholders bound to args, so the query matches images or videos and no other
        // entries in the files table.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                    selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            // A null cursor or an empty result means there is nothing to show, so null is
            // returned.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Columns are read by index in projection order: 0 is _ID and 1 is MEDIA_TYPE.
            long id = cursor.getLong(0);
            int mediaType = cursor.getInt(1);
            if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                return MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id,
                        MediaStore.Video.Thumbnails.MINI_KIND, null);
            }
            return MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
