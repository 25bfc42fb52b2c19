/*
 * Keeps one process-wide store model in a static field and converts between it and a prop list:
 * getGameStoreTypeModel turns each store detail into a prop, and useStore matches props back to
 * store details by uid and forwards one of them to the presenter. Callers should call
 * setGameStoreModel with fetched data first, since every other method reads that shared field.
 */
package com.telmetia.game.model;

import com.telmetia.game.play.mvp.presenter.GameStorePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GameType4Utils {
    private static GameStoreModel mGameStoreModel = new GameStoreModel();

    public static void setGameStoreModel(GameStoreModel mGameStoreModel) {
        GameType4Utils.mGameStoreModel = mGameStoreModel;
    }

    public static GameStoreModel getGameStoreModel() {
        return mGameStoreModel;
    }

    /**
     * Builds a fresh Model with one prop per store detail, in the same order, copying category and
     * uid as they are and taking the owned amount as count; the Model id stays null.
     */
    public static Model getGameStoreTypeModel() {
        Model model = new Model();
        for (int i = 0; i < mGameStoreModel.getData().getDetails().size(); i++) {
            Model.PropsBean propsBean = new Model.PropsBean();
            propsBean.setCategory(mGameStoreModel.getData().getDetails().get(i).getCategory());
            propsBean.setCount(mGameStoreModel.getData().getDetails().get(i).getOwned());
            propsBean.setUid(mGameStoreModel.getData().getDetails().get(i).getUid());
            model.getProps().add(propsBean);
        }
        return model;
    }

    /**
     * Sends at most one use request: it walks props in order and, for the first prop whose uid
     * equals any detail's uid, calls the presenter with that uid and the prop's count, then
     * returns. For props [A count 2, B count 1] and details [B, A], only useStore("A", 2) is sent.
     * A prop with a null uid throws on equals.
     */
    public static void useStore(Model model, GameStorePresenter gameStorePresenter) {
        for (int i = 0; i < model.getProps().size(); i++) {
            for (int j = 0; j < mGameStoreModel.getData().getDetails().size(); j++) {
                if (model.getProps().get(i).getUid().equals(mGameStoreModel.getData().getDetails().get(j).getUid())) {
                    gameStorePresenter.useStore(mGameStoreModel.getData().getDetails().get(j).getUid(), model.getProps().get(i).getCount());
                    return;
                }
            }
        }
    }

    public static class Model {

        private String id;
        private List<PropsBean> props = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PropsBean> getProps() {
            return props;
        }

        public void setProps(List<PropsBean> props) {
            this.props = props;
        }

        public static class PropsBean {
            /**
             * category : 2
             * count : 1
             */

            private int category;
            private int count;
            private String uid;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public static PropsBean objectFromData(String str) {

                return new Gson().fromJson(str, PropsBean.class);
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
