package com.telmetia.easechat.nearby;

/**
 * Operations the nearby chat screen asks of its presenter.
 */
public interface NearByChatContract {
    interface Presenter {

        void start();

        void stop();

        void deleteTimeOutChat();

        void getUnReadMsg();
    }
}
