/*
 * Immutable pair of capture settings, set once in the constructor and stored in the spec by
 * SelectionCreator.captureStrategy; reset leaves it null.
 */
package com.telmetia.cameraalbum.internal.entity;

/**
 * Where a photo taken from the album screen is stored: isPublic puts it in the shared Pictures
 * folder, and authority is the FileProvider that hands its uri to the camera app.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
