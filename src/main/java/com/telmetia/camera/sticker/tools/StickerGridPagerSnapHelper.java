/*
 * Extends a grid pager snap helper so that each snap-distance calculation also reports the target
 * view's adapter position through an optional callback. It calls onBlockSnapped when the computed
 * distance is zero on both axes, and onBlockSnap otherwise.
 */
package com.telmetia.camera.sticker.tools;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hhl.gridpagersnaphelper.GridPagerSnapHelper;

public class StickerGridPagerSnapHelper extends GridPagerSnapHelper {

    private SnapHelperCallback mSnapHelperCallback;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        if(mSnapHelperCallback != null) {
            // A zero offset on both axes means the target view already rests at its snap point, so
            // the block is reported as settled rather than still moving.
            if(out[0] == 0 && out[1] == 0) {
                mSnapHelperCallback.onBlockSnapped(layoutManager.getPosition(targetView));
            } else {
                mSnapHelperCallback.onBlockSnap(layoutManager.getPosition(targetView));
            }
        }
        return out;
    }

    /**
     * Passing null turns reporting off; the snap distances are still computed and returned
     * unchanged.
     */
    public void setSnapBlockCallback(@Nullable SnapHelperCallback callback) {
        mSnapHelperCallback = callback;
    }

    public static interface SnapHelperCallback {
        public void onBlockSnap(int snapPosition);

        public void onBlockSnapped(int snapPosition);
    }
}
