/*
 * Pairs the discover screen's view callbacks with the presenter operations that feed them. The
 * presenter is handed request objects for new pushers, clearing them, the badge and the news
 * count. The View side shows a badge count, a new pusher's avatar, the cleared state and a days
 * news count.
 */
package com.telmetia.discover;

import com.telmetia.discover.anonymous.base.BasePresenter;
import com.telmetia.discover.anonymous.base.BaseView;
import com.telmetia.discover.days.protocol.DayClearNewPushUserReq;
import com.telmetia.discover.days.protocol.DayGetNewPushUserReq;

public interface DiscoverContract {

    interface View extends BaseView {
        void showBadge(int count);
        void showClearNewPushers();
        void showNewPushers(String userAvatar);
        void showDaysNewsCount(int count);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * Package-private, so only classes in com.telmetia.discover can call it; the fragment calls it
         * from onDestroyView.
         */
        abstract void onStop();

        /**
         * Takes a request carrying the registered id, built by the fragment from preferences.
         */
        protected abstract void clearNewPushers(DayClearNewPushUserReq dayClearNewPushUserReq);

        /**
         * 获取pkb新的pusher
         * @param dayGetNewPushUserReq
         */
        protected abstract void getNewPushers(DayGetNewPushUserReq dayGetNewPushUserReq);

        protected abstract void getBageCount();

        protected abstract void getNewsCount();
    }
}
