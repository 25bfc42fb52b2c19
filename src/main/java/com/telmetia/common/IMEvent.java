/*
 * An immutable value set once in the constructor. Because it is sticky, a subscriber that
 * registers later still receives the last state.
 */
package com.telmetia.common;

/**
 * Sticky EventBus event telling the IM service that the app came to the foreground (true) or went
 * to the background (false).
 */
public class IMEvent {

    private final boolean foreground;

    public IMEvent(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
