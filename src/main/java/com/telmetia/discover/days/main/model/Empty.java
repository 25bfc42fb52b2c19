/*
 * Declares the no-argument constructor explicitly, because adding the booId constructor would
 * otherwise remove it. PersonalDaysActivity builds its item with new Empty(booId), and booId may
 * be null.
 */
package com.telmetia.discover.days.main.model;

/**
 * List item that stands for "nothing to show"; the lists bind it to their empty view by its class.
 * On a person's days screen booId names whose days are empty, so the text can differ for the
 * signed-in user's own screen.
 */
public class Empty {

    private String booId;

    public Empty() {
    }

    public Empty(String booId) {
        this.booId = booId;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }
}
