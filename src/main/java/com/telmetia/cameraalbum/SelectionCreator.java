/*
 * Each setter writes straight into the process-wide SelectionSpec and returns this for chaining.
 * The constructor first resets that spec, so settings from an earlier choose never carry into a
 * new one. forResult puts no settings in the intent, because they stay in the shared spec; all
 * setters must therefore run before forResult, and a second choose before then would reset them.
 */
package com.telmetia.cameraalbum;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import com.telmetia.cameraalbum.engine.ImageEngine;
import com.telmetia.cameraalbum.filter.Filter;
import com.telmetia.cameraalbum.internal.entity.CaptureStrategy;
import com.telmetia.cameraalbum.internal.entity.SelectionSpec;
import com.telmetia.cameraalbum.ui.MatisseActivity;

import java.util.Set;

/**
 * Builder of the album screen's settings; forResult opens it.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        // getCleanInstance resets the shared instance and returns it, so this builder and
        // SelectionSpec.getInstance() refer to the same object.
        mSelectionSpec = SelectionSpec.getCleanInstance();
        // The set is stored as given, not copied.
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator theme(@StyleRes int themeId) {
        mSelectionSpec.themeId = themeId;
        return this;
    }

    /**
     * Whether picked items show their pick order.
     */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSelectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Zero or negative limits are rejected; the default after a reset is 1.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        // Filters accumulate in the list created by reset; nothing here removes one.
        mSelectionSpec.filters.add(filter);
        return this;
    }

    /**
     * Wanted size of a grid cell in pixels; the column count follows from the screen width.
     */
    public SelectionCreator gridExpectedSize(int size) {
        mSelectionSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /**
     * Thumbnails are decoded at this fraction of the cell size, between 0 and 1.
     */
    public SelectionCreator thumbnailScale(float scale) {
        // The range excludes 0 and includes 1: 1.0 passes, while 0 and 1.5 throw. The default is
        // 0.5.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the album; the picks come back to onActivityResult with requestCode, read with
     * Matisse.obtainResult or Matisse.obtainPathResult.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        // The activity can be gone if it was collected, or if the fragment was detached at from();
        // then nothing opens and no error is raised.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = mMatisse.getFragment();
        // Starting from the fragment delivers the result to the fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
