/*
 * Presenter for the days section of the discover screen: it fetches new-pusher and unread-notice
 * data from a remote API, mirrors the notice count into a local ObjectBox store and passes results
 * to the view. Network and database work runs on the IO scheduler, and calls on the view are made
 * on the Android main thread. The shared state is the stored RedSignal row for the registered
 * user. getNewsCount writes it, reduceDaysCount lowers it and getBageCount reads it back, so each
 * badge refresh shows the last persisted count. Pending requests are collected so onStop can
 * cancel them.
 */
package com.telmetia.discover;

import com.telmetia.app.BooApplication;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysService;
import com.telmetia.discover.days.model.RedSignal;
import com.telmetia.discover.days.model.RedSignal_;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayClearNewPushUserRes;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountReq;
import com.telmetia.discover.days.protocol.DayGetNewNoticesCountRes;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserRes;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class DiscoverPrensenter extends DiscoverContract.Presenter {

    /**
     * The screen this presenter reports to; every callback reaches it on the main thread.
     */
    private final DiscoverContract.View view;
    /**
     * Collects the disposables of network and badge requests so that onStop can cancel them
     * together.
     */
    private CompositeDisposable compositeDisposable;
    private final DaysService daysService;
    /**
     * Local table of per-user badge counts, looked up by the registered user's id.
     */
    private Box<RedSignal> redSignalBox;


    /**
     * Opens the RedSignal box from the application-wide store, so the application instance must be
     * set up before any presenter is built.
     */
    public DiscoverPrensenter(DiscoverContract.View view) {
        redSignalBox = BooApplication.getInstance().getBoxStore().boxFor(RedSignal.class);
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
        this.daysService = new DaysService();
    }


    @Override
    protected void getNewPushers(DayGetNewPushUserReq dayGetNewPushUserReq) {
        // Asks the server for users with new pushes. The response is handled on the main thread,
        // and a failure is only logged.
        Disposable subscribe = daysService.getDaysApi()
                .getNewPushers(dayGetNewPushUserReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayGetNewPushUserRes>() {
                    @Override
                    public void accept(DayGetNewPushUserRes dayGetNewPushUserRes) throws Exception {
                        Logger.d("==days== 获取到的new push response=" + dayGetNewPushUserRes.toString());
                        // A non-null id means there is a new pusher to show, so the avatar is
                        // displayed and the badge is read again. Otherwise the view clears any
                        // earlier pusher indicator.
                        if (null != dayGetNewPushUserRes.BooID) {
                            view.showNewPushers(dayGetNewPushUserRes.Avatar);
                            getBageCount();
                        } else {
                            view.showClearNewPushers();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 获取new push 失败");
                    }
                });

        compositeDisposable.add(subscribe);
    }

    @Override
    protected void clearNewPushers(DayClearNewPushUserReq dayClearNewPushUserReq) {
        Disposable subscribe = daysService.getDaysApi().clearNewPushers(dayClearNewPushUserReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DayClearNewPushUserRes>() {
                    @Override
                    public void accept(DayClearNewPushUserRes dayClearNewPushUserRes) throws Exception {
                        Logger.d("==days== 清除new push 成功");
                        view.showClearNewPushers();
                        // Reads the stored count again so that the badge matches the state after
                        // clearing.
                        getBageCount();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 清除new push 失败");
                    }
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    protected void getNewsCount() {
        // The request carries only the registered user's id.
        DayGetNewNoticesCountReq dayGetNewNoticesCountReq = new DayGetNewNoticesCountReq.Builder()
                .BooID(PreferenceManager.getInstance().getRegisterBooId())
                .build();


        Disposable subscribe = daysService.getDaysApi().getNewNotices(dayGetNewNoticesCountReq)
                .subscribeOn(Schedulers.io())
                .map(new Function<DayGetNewNoticesCountRes, Integer>() {
                    @Override
                    public Integer apply(DayGetNewNoticesCountRes dayGetNewNoticesCountRes) throws Exception {
                        // A missing count from the server is treated as zero, so the stored value
                        // is reset rather than left as it was.
                        int count = (dayGetNewNoticesCountRes.Count == null ? 0 : dayGetNewNoticesCountRes.Count);
                        Logger.d("==days== 获取到的新通知个数为:" + count);
                        Query<RedSignal> redSignalQuery = redSignalBox.query()
                                .equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId())
                                .build();
                        RedSignal redSignal = redSignalQuery.findFirst();
                        // With no row yet for this user, one is created. Otherwise the existing
                        // row's count is replaced, not added to: a stored 4 followed by a server
                        // count of 2 leaves 2.
                        if (redSignal == null) {
                            RedSignal newRedSignal = new RedSignal();
                            newRedSignal.setBooId(PreferenceManager.getInstance().getRegisterBooId());
                            newRedSignal.setDaysCount(count);
                            redSignalBox.put(newRedSignal);
                        } else {
                            redSignal.setDaysCount(count);
                            redSignalBox.put(redSignal);
                        }
                        return new Integer(count);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Logger.d("==days== 获取news count 成功");
                        // The count was already persisted before this runs, so the badge read
                        // scheduled here sees the new value.
                        getBageCount();
                        view.showDaysNewsCount(integer);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 获取news count 失败");

                    }
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    protected void getBageCount() {
        // Reads the stored count off the main thread and hands it to the view as the badge number.
        Disposable subscribe = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getRedCount();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Logger.d("==days== 获取badge 成功=" + integer);
                        view.showBadge(integer);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 获取badge 失败");

                    }
                });
        compositeDisposable.add(subscribe);

    }

    /**
     * Returns the persisted count for the registered user, or 0 when no row exists yet for that
     * id.
     */
    private int getRedCount() {
        Query<RedSignal> redSignalQuery = redSignalBox.query()
                .equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId())
                .build();
        RedSignal redSignal = redSignalQuery.findFirst();
        if (redSignal == null) {
            return 0;
        }
        return redSignal.getDaysCount();
    }

    /**
     * Lowers the stored count by the number just seen, but never below zero: a stored 5 reduced by
     * 3 leaves 2, while 5 reduced by 7 leaves 0. The work runs on the IO thread and only logs its
     * outcome.
     */
    public void reduceDaysCount(final int count) {
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Query<RedSignal> redSignalQuery = redSignalBox.query()
                        .equal(RedSignal_.booId, PreferenceManager.getInstance().getRegisterBooId())
                        .build();
                RedSignal redSignal = redSignalQuery.findFirst();
                // Without a row there is nothing to lower, and nothing is written.
                if (null != redSignal) {
                    if (redSignal.getDaysCount() >= count) {
                        redSignal.setDaysCount(redSignal.getDaysCount() - count);
                    } else {
                        redSignal.setDaysCount(0);
                    }
                    redSignalBox.put(redSignal);
                }
                return redSignal;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Logger.d("==days== 清除 days count 成功");
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        Logger.d("==days== 清除 days count 失败");

                    }
                });
    }

    @Override
    void onStop() {
        // clear cancels the pending requests but, unlike dispose, leaves the container usable, so
        // requests started after onStop are still collected.
        compositeDisposable.clear();
    }
}
