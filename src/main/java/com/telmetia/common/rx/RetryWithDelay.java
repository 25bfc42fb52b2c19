/*
 * Builds the retry signal that retryWhen listens to. Each upstream error is mapped either to a
 * timer, whose tick makes retryWhen resubscribe, or to an error, which ends the stream. The count
 * lives in the instance and is never reset, so one instance belongs to one stream and its whole
 * lifetime of retries.
 */
package com.telmetia.common.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: resubscribes after an error, up to maxRetries times, waiting retryDelayMillis
 * before each new try. Once the tries are used up the last error goes downstream.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final long retryDelayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // The pre-increment counts this failure before the comparison. With maxRetries 2,
                // the first and second failures get timers and the third passes its error
                // downstream. With maxRetries 0 the stream is never retried.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
