/*
 * Album filter that rejects pictures over a byte limit: the base class first decides whether the
 * item is an image it applies to, then the item's size is compared with maxSize.
 */
package com.telmetia.camera.edit.upload;

import android.content.Context;

import com.telmetia.cameraalbum.MimeType;
import com.telmetia.cameraalbum.filter.Filter;
import com.telmetia.cameraalbum.internal.entity.IncapableCause;
import com.telmetia.cameraalbum.internal.entity.Item;
import com.telmetia.chat.R;

import java.util.Set;

/**
 * Camera album rule: pictures larger than maxSize bytes cannot be picked.
 */
public class ImgFilter extends Filter {

    private final long maxSize;

    public ImgFilter(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // null means the item may be picked. Only an image strictly larger than maxSize gets a
        // cause; one exactly at maxSize is still allowed.
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.size > maxSize) {
            return new IncapableCause(context.getString(R.string.s_album_image_too_large, (int) (maxSize / (K * K))));
        }
        return null;
    }
}
