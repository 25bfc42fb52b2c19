/*
 * An immutable value: the flag is fixed in the constructor and read back with isFore().
 */
package com.telmetia.common;

/**
 * EventBus event posted when the whole app goes to the foreground (true) or to the background
 * (false).
 */
public class ForeBackEvent {

    private final boolean fore;

    public ForeBackEvent(boolean fore) {
        this.fore = fore;
    }

    public boolean isFore() {
        return fore;
    }
}
