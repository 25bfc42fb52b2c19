/*
 * Splits the chat list into a View that receives mini-site and unread data and a Presenter,
 * implemented by ChatListPresenter, that supplies it.
 */
package com.telmetia.easechat;

import com.telmetia.game.model.MiniSiteModel;

import java.util.List;

public interface ChatListContract {
    interface View {
        void initMiniView(List<MiniSiteModel> lists);
        void showUnRead(int number);

    }

    interface Presenter {
        void start();

        void stop();

        void initMiniLocalData();

        void getMiniData();

        void initBoofamilyData();
        boolean isShowSuggestion();
        boolean isShowAddContact();
    }
}
