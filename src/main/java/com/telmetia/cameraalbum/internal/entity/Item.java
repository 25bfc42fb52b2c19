/*
 * Immutable media row built from a media-store cursor. The constructor derives the content uri
 * from the MIME type, and the is* checks delegate to MimeType's prefix and exact tests.
 */
package com.telmetia.cameraalbum.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.telmetia.cameraalbum.MimeType;

/**
 * One picture or video of the device's media store.
 */
public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    public final long size;
    /**
     * Milliseconds; 0 for pictures.
     */
    public final long duration;

    public Item(long id, String mimeType, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        // The id is appended to the collection that matches the kind, so an image with id 42 gets
        // the images collection uri ending in /42. Types that are neither image nor video use the
        // generic external files collection.
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public static Item valueOf(Cursor cursor) {
        // Columns are looked up by name on each call, so the cursor's projection must include all
        // five, including duration for picture rows.
        return new Item(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }
}
