/*
 * Pairs a nearby-friends view with its presenter: the presenter takes a position, sort and sex
 * filter, and the view receives a NearByResponse or a network error.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.easechat.nearby.NearByResponse;

public interface GameNearbyFriendContract {

    interface View extends BaseView {

        void onNetWorkError();

        void getNearbyFriendData(NearByResponse mNearbyFriend);

    }

    interface Presenter extends BasePresenter {

        void requestNearbyFriendData(double longitude, double latitude,String sort,String sex);

        void onDestroy();
    }
}
