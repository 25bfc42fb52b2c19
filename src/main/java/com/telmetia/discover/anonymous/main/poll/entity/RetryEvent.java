/*
 * Immutable holder of one int type, fixed at construction, with no range check.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

public class RetryEvent {
    private final int type;

    public RetryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
