// Stand-in for Sinch's CallEndCause: why a call ended, with Sinch's numeric values.
package com.sinch.android.rtc.calling;

/**
 * Sinch also has TIMEOUT and FAILURE.
 */
public enum CallEndCause {
    NONE(0),
    DENIED(2),
    HUNG_UP(5),
    CANCELED(6);

    private final int value;

    CallEndCause(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
