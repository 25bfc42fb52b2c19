/*
 * Estimates the offset between the local clock and PubNub server time and keeps it in
 * GamePreferenceManager. It takes 20 samples 300 ms apart, skips any whose round trip exceeds 250
 * ms or whose server time isn't positive, and stores a sample only when its magnitude is no larger
 * than the stored one, so the smallest-magnitude offset remains.
 */
package com.telmetia.game.utils;

import com.telmetia.app.util.LogUtil;
import com.telmetia.pubnubsdk.IMGenericFramework;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 游戏方面校准时间的
 */

public class Time {
    private static Time sHolder;

    /**
     * Lazily created, synchronized singleton; it holds no state of its own, since the offset lives
     * in preferences.
     */
    public static synchronized Time instance() {
        if (sHolder == null) {
            sHolder = new Time();
        }
        return sHolder;
    }

    public void updateTimeDifference() {

        // Resetting to 0 marks the offset as unset, so the first valid sample replaces any value
        // from an earlier run.
        GamePreferenceManager.getInstance().setPubnubTimeDifference(0);
        // interval ticks on RxJava's computation scheduler, so the blocking server-time call in
        // flatMap runs there; take(20) ends the run after about six seconds.
        Observable.interval(300, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return System.currentTimeMillis();
                    }
                })
                .take(20)
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) throws Exception {
                        long beforeTime = System.currentTimeMillis();
                        long pubnubTime = IMGenericFramework.getInstance().getPubnubTime();
                        long afterTime = System.currentTimeMillis();
                        long differenceTime = afterTime - beforeTime;
                        LogUtil.d("Time", "beforeTime: " + beforeTime + ", pubnubTime: " + pubnubTime + ", afterTime:" + afterTime + ", aLong:" + aLong + ", differenceTime:" + differenceTime);
                        // Offset = tick time − server time − half the round trip; tick 10,000,
                        // before 10,010, after 10,110, server 9,900 gives 10,000 − 9,900 − 50 =
                        // 50.
                        return differenceTime <= 250 && pubnubTime > 0 ? Observable.just(aLong - pubnubTime - differenceTime / 2)
                                : Observable.empty();
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        LogUtil.d("Time", "filter time difference: " + aLong);
                        long cacheTimeDifference = GamePreferenceManager.getInstance().getPubnubTimeDifference();
                        // A stored 0 counts as unset, so the next sample is always accepted after
                        // it; a tie in magnitude also replaces the stored value.
                        return cacheTimeDifference == 0 || Math.abs(aLong) <= Math.abs(cacheTimeDifference);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtil.d("Time", "result time difference: " + aLong);
                        GamePreferenceManager.getInstance().setPubnubTimeDifference(aLong);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped; the preference keeps the last accepted offset, or 0 if
                    // none was accepted.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }
}
