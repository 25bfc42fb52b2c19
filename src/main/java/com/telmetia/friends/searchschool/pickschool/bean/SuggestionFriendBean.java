/*
 * Parsed suggestion reply: an outer Data whose own data field is the list of Suggestion entries,
 * so the list is read as getData().getData().
 */
package com.telmetia.friends.searchschool.pickschool.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the v2/user/suggestion lists: data.data holds the suggested users (boo_id), why they are
 * suggested (type) and how many friends are shared (count).
 */
public class SuggestionFriendBean {

    /**
     * Both levels start non-null, so a reply without them yields an empty list.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The suggestions.
     */
    public static class Data {
        private List<Suggestion> data = new ArrayList<>();

        public List<Suggestion> getData() {
            return data;
        }

        public void setData(List<Suggestion> data) {
            this.data = data;
        }
    }

    /**
     * One suggested user.
     */
    public static class Suggestion {
        private String boo_id = "";
        /**
         * type and count start at 0 when the reply leaves them out; boo_id starts as "".
         */
        private int type = 0;
        private int count = 0;

        public String getBoo_id() {
            return boo_id;
        }

        public void setBoo_id(String boo_id) {
            this.boo_id = boo_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
