/*
 * Describes the item store: a status code, then a data object with the list of items, each with
 * its id, name, icon, description, price, owned count and category. Every class in the tree is
 * Serializable, so the whole store can be passed between screens as one object.
 */
package com.telmetia.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The item store with what the user owns (GET v2/game/store):
 * {"code":200,"data":{"details":[{"uid":"...","name":"...","price":10,"owned":0,"category":1}, ...]}}.
 */
public class GameStoreModel implements Serializable {
    private int code;
    /**
     * Created up front so getData().getDetails() works on an answer without data, giving an empty
     * list.
     */
    private DataBean data = new DataBean();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The ArrayList is Serializable too; replacing it through setDetails with a
         * non-serializable List would break serializing the store.
         */
        private List<DetailsBean> details = new ArrayList<>();

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One store item: uid is its id, price its cost in game coins, owned how many the user has;
         * categories up to 3 can be used from the store.
         */
        public static class DetailsBean implements Serializable {
            private String uid;
            private String name;
            private String icon;
            private String desc;
            /**
             * Both are ints, and a missing key reads 0, so an item without a price looks free and
             * one without owned looks not owned.
             */
            private int price;
            private int owned;
            /**
             * An int; a missing key reads 0.
             */
            private int category;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getOwned() {
                return owned;
            }

            public void setOwned(int owned) {
                this.owned = owned;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }
        }
    }
}
