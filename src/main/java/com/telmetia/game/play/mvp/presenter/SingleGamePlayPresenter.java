/*
 * Uploads a single-game score by serializing the ChallengeGameModel to JSON, encrypting it with
 * KeyAes, wrapping it in RequestData and sending it through GameService on the io scheduler. The
 * server's ResultModel or a failure is delivered to the view on the main thread. The subscription
 * is kept in the presenter's CompositeDisposable.
 */
package com.telmetia.game.play.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.exception.BooException;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.game.model.ChallengeGameModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.play.mvp.Contract.SingleGamePlayContract;
import com.telmetia.game.service.GameService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class SingleGamePlayPresenter implements SingleGamePlayContract.Presenter {

    private static final String TAG = "GamePlayPresenter";

    private SingleGamePlayContract.View mView;

    private CompositeDisposable mCompositeDisposable;

    private GameService mGameService;

    public SingleGamePlayPresenter(SingleGamePlayContract.View view) {

        mView = view;

        mCompositeDisposable = new CompositeDisposable();

        mGameService = new GameService();

    }

    @Override
    public void upLoadBaseScore(ChallengeGameModel challengeGameModel) {

        RequestData requestData = new RequestData();
        // The whole model travels as one encrypted string in the data field rather than as
        // separate request fields.
        requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(challengeGameModel)));

        mCompositeDisposable.add(mGameService.upLoadScore(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultModel>() {
                    @Override
                    public void accept(ResultModel resultModel) throws Exception {

                        mView.getUpLoadBaseScore(resultModel);

                    }
                }, new BooException() {
                    @Override
                    public void handleException(Throwable e) {

                        // HTTP errors are logged with their status code before deciding whether to
                        // tell the view.
                        if (e instanceof HttpException) {

                            HttpException httpException = (HttpException) e;
                            LOGUtils.LOGE("-------BooException  token -------- " + httpException.code());
                            // A 401 reply ends here without notifying the view; every other HTTP
                            // status reports an upload failure.
                            if ((httpException).code() != 401) {
                                mView.getUpLoadFaile();
                            }

                        } else {
                            // Any non-HTTP error, such as a network or parsing exception, is also
                            // reported as an upload failure.
                            mView.getUpLoadFaile();
                        }
                    }
                }));

    }

    @Override
    public void upLoadChallengeScore(String score, String gameId, String challengeID) {

    }

}
