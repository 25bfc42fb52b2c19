/*
 * requestEach answers granted names at once. For each remaining name it stores a PublishSubject in
 * mSubjects, then starts ShadowActivity with only the names that were not already waiting.
 * onRequestPermissionsResult later removes each subject, emits its Permission and completes it. A
 * second request for a name still waiting shares the first request's subject, so both callers get
 * the same answer. mSubjects is only touched inside synchronized blocks.
 */
package com.telmetia.common.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as RxJava observables. A request that needs the user is shown by
 * ShadowActivity, an invisible activity that asks the system and hands the answers back here.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static RxPermissions sSingleton;

    private final Context mCtx;
    /** Requests waiting for the user's answer, by permission name. */
    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
    private boolean mLogging;

    private RxPermissions(Context ctx) {
        // Keeps the application context, which outlives any activity; starting an activity from it
        // is why FLAG_ACTIVITY_NEW_TASK is added below.
        mCtx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized RxPermissions getInstance(Context ctx) {
        if (sSingleton == null) {
            sSingleton = new RxPermissions(ctx);
        }
        return sSingleton;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    /**
     * True when the permission is granted; before Android 6 every declared permission is.
     */
    public boolean isGranted(String permission) {
        // Before API 23 permissions are granted at install time, so no check is made.
        return !isMarshmallow() || mCtx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the permissions and emits one Permission per name, then completes. Names already
     * granted are answered at once; the rest are asked for in one system dialog.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // A null or empty list is rejected instead of returning an observable that completes with
        // nothing.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.requestEach requires at least one permission");
        }
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        synchronized (this) {
            for (String permission : permissions) {
                log("Requesting permission " + permission);
                if (isGranted(permission)) {
                    list.add(Observable.just(new Permission(permission, true)));
                    continue;
                }
                PublishSubject<Permission> subject = mSubjects.get(permission);
                if (subject == null) {
                    unrequested.add(permission);
                    subject = PublishSubject.create();
                    mSubjects.put(permission, subject);
                }
                // A name that is already waiting reuses its subject, and no new dialog opens for
                // it.
                list.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            startShadowActivity(unrequested.toArray(new String[0]));
        }
        // concat subscribes to the sources in turn, so results follow the argument order. For
        // example, (CAMERA granted, AUDIO pending) emits CAMERA on subscription and AUDIO after
        // the dialog. Subscribe before the answer arrives, because a PublishSubject does not
        // replay.
        return Observable.concat(Observable.from(list));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startShadowActivity(String[] permissions) {
        log("startShadowActivity " + java.util.Arrays.toString(permissions));
        Intent intent = new Intent(mCtx, ShadowActivity.class);
        intent.putExtra(ShadowActivity.EXTRA_PERMISSIONS, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCtx.startActivity(intent);
    }

    /**
     * Called by ShadowActivity with the system's answers; completes each waiting request.
     */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An empty permissions array, which Android delivers when the request is interrupted,
        // answers every waiting subject with its current granted state and clears them all.
        if (permissions.length == 0) {
            Map<String, PublishSubject<Permission>> pending;
            synchronized (this) {
                // The map is copied and cleared under the lock, and the subjects are fed outside
                // it, so a subscriber that calls requestEach again does not find the old subjects.
                pending = new HashMap<>(mSubjects);
                mSubjects.clear();
            }
            for (Map.Entry<String, PublishSubject<Permission>> entry : pending.entrySet()) {
                entry.getValue().onNext(new Permission(entry.getKey(), isGranted(entry.getKey())));
                entry.getValue().onCompleted();
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            PublishSubject<Permission> subject;
            synchronized (this) {
                subject = mSubjects.remove(permissions[i]);
            }
            // Names that no request is waiting for, such as ones already answered, are skipped.
            if (subject == null) {
                continue;
            }
            // A name with no entry at index i in grantResults counts as denied.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted));
            subject.onCompleted();
        }
    }

    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
