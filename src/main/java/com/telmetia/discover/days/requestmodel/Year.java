/*
 * Pairs an int year with an int count; both default to 0, so an unset entry reads as year 0
 * holding no posts.
 */
package com.telmetia.discover.days.requestmodel;

/**
 * One year of a person's album: the year (for example 2024) and how many posts it holds.
 */
public class Year {

    private int year;

    private int total;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
