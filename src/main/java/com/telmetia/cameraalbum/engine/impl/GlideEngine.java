/*
 * Default ImageEngine, installed by SelectionSpec.reset, which loads the uri with Glide.
 */
package com.telmetia.cameraalbum.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.telmetia.cameraalbum.engine.ImageEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Album thumbnails through Glide: a square, centre-cropped still of the picture or of the
 * video's first frame.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a single still, so a GIF shows one frame; override(resize, resize)
        // decodes at that square size, and centerCrop fills it by cutting the longer side.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }
}
