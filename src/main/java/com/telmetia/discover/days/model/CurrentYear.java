/*
 * Stored ObjectBox row holding a year string, a long count and a booId. PersonalDaysActivity
 * registers this class with CurrentYearViewBinder, so these objects can sit in its list between
 * days as year headers.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class CurrentYear {

    @Id
    private long id;
    private String year;
    private long count;
    private String booId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }


}
