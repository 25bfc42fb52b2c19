/*
 * Declares the operations that a home-screen presenter must implement, on top of whatever
 * BasePresenter supplies.
 */
package com.telmetia.home;

import com.telmetia.discover.anonymous.base.BasePresenter;

public interface HomeContract {

    abstract class Presenter extends BasePresenter{

        protected abstract void getRelationShip(boolean needRefresh);

        protected abstract void upload();

        protected abstract void getUploadLat();

        protected abstract void getNewFriendsSize();
    }
}
