/*
 * Holds a single String and has no ObjectBox annotations, unlike the entity classes beside it, so
 * no box exists for it.
 */
package com.telmetia.discover.days.model;

/**
 * Date header of the days feed, placed before the first person of each day; createdDate is the
 * day as yyyyMMdd. It lives only in the view list and is never stored.
 */
public class SomeDay {

    private String createdDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
