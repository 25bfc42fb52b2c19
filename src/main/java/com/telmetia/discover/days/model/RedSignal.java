/*
 * ObjectBox entity with one string and three int counters, keyed by a long id; RedSignalCursor
 * writes it and stores the assigned id back through setId.
 */
package com.telmetia.discover.days.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class RedSignal {

    /**
     * Key field: 0 marks an object not yet stored, and put replaces it with the id the store
     * assigns.
     */
    @Id
    private long id;

    private String booId;             //自己的ID
    private int daysCount;            //new days  count  //new one days count
    private int peekBooCount;         //peek boo count
    /**
     * Written alongside the other two counters in RedSignalCursor's long slots.
     */
    private int gameCount;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public int getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    public int getPeekBooCount() {
        return peekBooCount;
    }

    public void setPeekBooCount(int peekBooCount) {
        this.peekBooCount = peekBooCount;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }
}
