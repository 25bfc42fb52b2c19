/*
 * One shared settings object: the private constructor and the static INSTANCE make one per
 * process, getInstance reads it, and getCleanInstance resets it and then returns it. reset sets
 * every field to its default in one place, so a new field needs its default there. onlyShowImages
 * and onlyShowVideos test whether the chosen types fall wholly within one kind.
 */
package com.telmetia.cameraalbum.internal.entity;

import android.content.pm.ActivityInfo;

import com.telmetia.cameraalbum.MimeType;
import com.telmetia.cameraalbum.engine.ImageEngine;
import com.telmetia.cameraalbum.engine.impl.GlideEngine;
import com.telmetia.cameraalbum.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings of the album screen about to open, filled by SelectionCreator. Each Matisse.choose
 * starts from a clean spec.
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = MimeType.ofAll();
        mediaTypeExclusive = true;
        themeId = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        // A fresh list on each reset, so filters added for one choose are not carried to the next.
        filters = new ArrayList<>();
        capture = false;
        captureStrategy = null;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
    }

    public boolean onlyShowImages() {
        // True when every chosen type is an image type: {JPEG, GIF} gives true and {JPEG, MP4}
        // gives false. An empty set gives true here and in onlyShowVideos.
        return MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
