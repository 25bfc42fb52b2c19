/*
 * Spaces the thumbnails by giving every item after the first a left offset.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the given pixels between the thumbnails of the strip, none before the first one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and the -1 of a removed view get no gap, so n items get n-1 gaps: with 5
        // items and a space of 4, the strip grows by 16 pixels.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
