/*
 * Holds the calling activity, and for the fragment variant also the fragment, in weak references
 * so a pending builder does not keep a finished screen alive. SelectionCreator reads them back
 * when it starts the album. The static obtain methods read the extras of the returned result
 * intent.
 */
package com.telmetia.cameraalbum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.telmetia.cameraalbum.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry of the camera album: Matisse.from(activity).choose(types, exclusive) gives the builder
 * whose forResult opens the album; the picks are read back with obtainResult / obtainPathResult.
 */
public final class Matisse {

    private final WeakReference<Activity> mContext;
    /**
     * Null for from(Activity); SelectionCreator then starts the album from the activity.
     */
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        // The activity is taken from the fragment at this moment; if the fragment is not yet
        // attached, that is null and forResult later does nothing.
        return new Matisse(fragment.getActivity(), fragment);
    }

    /**
     * Content uris of the picked items, in pick order.
     */
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * File paths of the picked items, in pick order.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    /**
     * mediaTypeExclusive: pictures and videos cannot be picked together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }
}
