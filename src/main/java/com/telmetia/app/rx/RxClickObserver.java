/*
 * Subclasses implement only doOnNext. The other callbacks just log under one tag.
 */
package com.telmetia.app.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for click streams (RxView.clicks): each click goes to doOnNext. An exception thrown
 * there is logged and the subscription stays alive, so one failing click does not end the
 * stream, and an error from upstream is logged rather than crashing.
 */
public abstract class RxClickObserver<T> implements Observer<T> {

    private static final String TAG = "RxClickObserver";

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so the subscription can only be ended by whoever subscribed
        // this observer.
        Log.d(TAG, "subscribed");
    }

    @Override
    public void onNext(T t) {
        // Only Exception is caught here; an Error thrown from doOnNext still propagates.
        try {
            doOnNext(t);
        } catch (Exception e) {
            Log.e(TAG, "click handling failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "click stream failed", e);
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "click stream completed");
    }

    protected abstract void doOnNext(T t);
}
