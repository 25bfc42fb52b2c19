/*
 * Declares the view and presenter roles for the game list; ChatGameBaseFragment implements View
 * and receives view models through refreshUI.
 */
package com.telmetia.easechat.game;

import java.util.List;

/**
 * chat game mainly presenter
 */

public interface ChatGameContract {
    interface View  {
        void refreshUI(List<ChatGameViewModel> chatGames);
    }

    interface Presenter  {
        void start();

        void stop();

        void fetchGames();

        void initGames();
    }
}
