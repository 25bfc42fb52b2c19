/*
 * Mutable holder of two lists with no checks. Both stay null until set, and each setter keeps the
 * caller's list instead of copying it.
 */
package com.telmetia.discover.days.requestmodel;

import java.util.List;

/**
 * Answer of album: the person's years with their post counts, and a page of days, newest first.
 */
public class AlbumResponse {

    private List<Year> years;

    private List<Days> days;

    public List<Year> getYears() {
        return years;
    }

    public void setYears(List<Year> years) {
        this.years = years;
    }

    public List<Days> getDays() {
        return days;
    }

    public void setDays(List<Days> days) {
        this.days = days;
    }
}
