/*
 * Two-level holder matching the nested answer; callers read getData().getNum(), and data is null
 * until set, so that call fails then.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

/**
 * Answer of getUGCNum: {"data": {"num": n}}, the number of friends' polls waiting.
 */
public class PollUgcNum {

    private UgcNum data;

    public UgcNum getData() {
        return data;
    }

    public void setData(UgcNum data) {
        this.data = data;
    }

    public static class UgcNum {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
