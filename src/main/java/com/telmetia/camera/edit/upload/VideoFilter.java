/*
 * Rejects album videos whose duration is above the limit given at construction and returns a cause
 * whose message carries that limit in whole seconds; items the base filter does not check pass
 * with null.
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
 * Camera album rule: videos longer than maxDuration milliseconds cannot be picked.
 */
public class VideoFilter extends Filter {

    private final long maxDuration;

    public VideoFilter(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // Equal to the limit still passes. The message truncates to whole seconds, so a limit of
        // 15500 ms shows as 15.
        if (item.duration > maxDuration) {
            return new IncapableCause(context.getString(R.string.s_album_video_too_long, (int) (maxDuration / 1000)));
        }
        return null;
    }
}
