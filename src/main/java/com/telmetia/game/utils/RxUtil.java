/*
 * Holds handleData, the transformer the game services compose onto their Retrofit calls to turn
 * HttpResponse envelopes into plain data or errors.
 */
package com.telmetia.game.utils;

import com.telmetia.game.model.ErrorModel;
import com.telmetia.game.model.HttpResponse;
import com.telmetia.game.service.GameException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Rx helpers for the game services.
 */
public class RxUtil {

    /**
     * Unwraps the game server's envelope: a success emits its data, any other answer fails with a
     * GameException holding msg_id and msg (see ErrorModel.transform). A success without data
     * fails too, since Rx cannot emit null.
     */
    public static <T> ObservableTransformer<HttpResponse<T>, T> handleData() {
        return new ObservableTransformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<HttpResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(HttpResponse<T> response) throws Exception {
                        // flatMap rather than map, so each answer can become either one item or an
                        // error signal on the same stream.
                        if (response.isSuccess() && response.getData() != null) {
                            return Observable.just(response.getData());
                        }
                        ErrorModel errorModel = ErrorModel.transform(response);
                        // A code of 0 from transform counts as unset and is filled from the
                        // envelope. For example, envelope code 500 gives a GameException whose
                        // message starts "500: ".
                        if (errorModel.getCode() == 0) {
                            errorModel.setCode(response.getCode());
                        }
                        return Observable.error(new GameException(errorModel));
                    }
                });
            }
        };
    }
}
