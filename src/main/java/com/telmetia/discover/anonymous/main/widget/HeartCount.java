/*
 * Two-level holder for the nested answer; callers read getData().getCount(), so they must first
 * check for a null data, as before setData or when the key is missing.
 */
package com.telmetia.discover.anonymous.main.widget;

/**
 * Answer of getUnlookHeartMsg: {"data": {"count": n}}, the hearts not yet looked at.
 */
public class HeartCount {

    private Count data;

    public Count getData() {
        return data;
    }

    public void setData(Count data) {
        this.data = data;
    }

    public static class Count {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
