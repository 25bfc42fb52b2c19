/*
 * Base class of the pick rules: a subclass names the types it applies to, and needFiltering tells
 * whether an item is one of them before its filter checks the rule.
 */
package com.telmetia.cameraalbum.filter;

import android.content.Context;

import com.telmetia.cameraalbum.MimeType;
import com.telmetia.cameraalbum.internal.entity.IncapableCause;
import com.telmetia.cameraalbum.internal.entity.Item;

import java.util.Set;

/**
 * A rule an item must pass to be picked in the camera album. A filter only looks at items of the
 * types constraintTypes names; filter returns null when the item may be picked, or why not.
 */
public abstract class Filter {

    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            // An item matches by its exact MIME type or, failing that, by its path's extension.
            // The first match ends the loop, and an empty type set means nothing is filtered.
            if (type.matches(item.mimeType, item.path)) {
                return true;
            }
        }
        return false;
    }
}
