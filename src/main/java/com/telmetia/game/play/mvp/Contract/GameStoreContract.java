/*
 * Declares a game store contract. The presenter loads the item list and buys or uses a quantity of
 * an item by id. The view gets the list or a list error, and a result message for each buy or use;
 * both list methods carry an isShow flag.
 */
package com.telmetia.game.play.mvp.Contract;

import com.telmetia.app.base.BasePresenter;
import com.telmetia.app.base.BaseView;
import com.telmetia.game.model.GameStoreModel;

public interface GameStoreContract {


    interface View extends BaseView {

        void onErrorGameStoreList();

        void getGameStoreList(GameStoreModel mGameStoreModel,boolean isShow);

        void onByStoreResult(String resultMessage);

        void onuseStoreResult(String resultMessage);
    }

    interface presenter extends BasePresenter {


        void getGameStoreList(boolean isShow);

        void byStoreRequest(String storeId,int storeNum);

        void useStore(String storeId,int storeNum);
    }

}
