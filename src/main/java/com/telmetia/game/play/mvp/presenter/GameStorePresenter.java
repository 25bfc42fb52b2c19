/*
 * Fetches the game store list, buys store items and uses them through GameService, then reports
 * each outcome to the view as a callback or a result string. Every request runs on the RxJava io
 * scheduler and delivers on the Android main thread, so view methods are called from the UI
 * thread. All subscriptions go into the presenter's single CompositeDisposable.
 */
package com.telmetia.game.play.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.game.GameStatisticsHelper;
import com.telmetia.game.model.GameStoreModel;
import com.telmetia.game.play.mvp.Contract.GameStoreContract;
import com.telmetia.game.service.GameService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GameStorePresenter implements GameStoreContract.presenter {

    private GameStoreContract.View view;

    private GameService mGameService = new GameService();

    /**
     * Holds every subscription this presenter starts, giving one handle for all pending requests.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public GameStorePresenter(GameStoreContract.View v){
        view = v;
    }

    @Override
    public void getGameStoreList(final boolean isRequestCoin) {

        mCompositeDisposable.add(mGameService.getGameStoreList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameStoreModel>() {
                    @Override
                    public void accept(GameStoreModel gameStoreModel) throws Exception {
                        view.getGameStoreList(gameStoreModel,isRequestCoin);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onErrorGameStoreList();
                    }
                })
        );

    }

    @Override
    public void byStoreRequest(final String uid, final int owed) {

        mCompositeDisposable.add(mGameService.byStore(uid,owed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // Comparing from the literal side means a missing "code" gives null and
                        // falls into the else branch instead of throwing.
                        if ("200".equals(jsonObject.getString("code"))){

                            // The statistics event is recorded only on success, with the owed
                            // amount sent as text, so 50 becomes "50".
                            GameStatisticsHelper.eventBuyExpCard(uid,owed+"");
                            view.onByStoreResult("ok");
                        }else {
                            // Any code other than "200" is reported as "no_ample_money", whatever
                            // the server returned.
                            view.onByStoreResult("no_ample_money");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // An exception in the stream, as opposed to a non-200 reply, yields "err".
                        view.onByStoreResult("err");

                    }
                })
        );

    }

    @Override
    public void useStore(String uid, int owed) {
        mCompositeDisposable.add(mGameService.useStore(uid,owed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if ("200".equals(jsonObject.getString("code"))){

                            view.onuseStoreResult("ok");

                        }else {

                            // Unlike a purchase, a failed use records no statistics and reports
                            // "userfile" for any code other than "200".
                            view.onuseStoreResult("userfile");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onuseStoreResult("err");
                    }
                })
        );
    }
}
