/*
 * Mutable holder of two int values, both 0 until set. An eight-digit day value fits easily within
 * int range.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * One day of a person's album: the day (yyyyMMdd) and how many posts it holds.
 */
public class Days {

    private int createDate;

    private int total;

    public int getCreateDate() {
        return createDate;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
