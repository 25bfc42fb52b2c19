/*
 * One-method interface the album uses to load a thumbnail into an ImageView; resize is the target
 * edge in pixels and placeholder is the drawable to show first.
 */
package com.telmetia.cameraalbum.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the thumbnails of the camera album grid.
 */
public interface ImageEngine {

    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
