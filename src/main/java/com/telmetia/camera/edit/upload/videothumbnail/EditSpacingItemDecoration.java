/*
 * Adds a fixed horizontal inset outside the first and last items of the thumbnail strip; spacing
 * between items comes from other decorations.
 */
package com.telmetia.camera.edit.upload.videothumbnail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Insets the thumbnail strip so its first thumbnail starts under the left handle of the trim bar
 * and the last one can scroll up to the right handle: the first item gets space on its left, the
 * last one on its right. thumbnailsCount is the number of thumbnails expected; 0 takes the
 * adapter's count.
 */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A fixed count wins: with thumbnailsCount 10, only position 9 gets the right inset, even
        // while fewer items are loaded or a footer follows.
        int count = thumbnailsCount > 0 ? thumbnailsCount : state.getItemCount();
        if (position == 0) {
            outRect.left = space;
        }
        // A one-item strip gets both insets. The count check stops a count of 0 from matching the
        // -1 position of a view that is being removed.
        if (count > 0 && position == count - 1) {
            outRect.right = space;
        }
    }
}
