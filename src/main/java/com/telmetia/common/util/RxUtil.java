/*
 * Wraps the Runnable in a Completable, subscribes it on the chosen scheduler and returns the
 * Disposable. The caller can dispose it to drop work that has not started yet. Both public methods
 * go through the same helper and differ only in the scheduler.
 */
package com.telmetia.common.util;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on the main thread or on the io scheduler. Errors thrown by the work are
 * printed and dropped, so they never reach RxJava's global handler.
 */
public class RxUtil {

    private RxUtil() {
    }

    public static Disposable doOnMain(final Runnable runnable) {
        return run(runnable, true);
    }

    public static Disposable doOnIO(final Runnable runnable) {
        return run(runnable, false);
    }

    /**
     * subscribeOn chooses the thread where the fromAction body runs. The call itself returns right
     * after scheduling, without waiting for the work.
     */
    private static Disposable run(final Runnable runnable, boolean onMain) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                runnable.run();
            }
        }).subscribeOn(onMain ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(new Action() {
                    // Completion needs no action; this subscriber exists only so an error consumer
                    // can be attached.
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Providing this consumer is what counts as handling the error, so
                        // RxJavaPlugins never receives it.
                        throwable.printStackTrace();
                    }
                });
    }
}
