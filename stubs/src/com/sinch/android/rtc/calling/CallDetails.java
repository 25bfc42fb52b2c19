// Stand-in for Sinch's CallDetails: start, establish and end times (seconds since the epoch), duration in seconds and end cause of a call.
package com.sinch.android.rtc.calling;

public final class CallDetails {
    private final long startedTime = System.currentTimeMillis() / 1000;
    private long establishedTime;
    private long endedTime;
    private CallEndCause endCause = CallEndCause.NONE;

    CallDetails() {
    }

    void established() {
        establishedTime = System.currentTimeMillis() / 1000;
    }

    void ended(CallEndCause cause) {
        endedTime = System.currentTimeMillis() / 1000;
        endCause = cause;
    }

    public long getStartedTime() {
        return startedTime;
    }

    public long getEstablishedTime() {
        return establishedTime;
    }

    public long getEndedTime() {
        return endedTime;
    }

    /** Seconds from establishment to the end, or to now while the call goes on; 0 if never established. */
    public int getDuration() {
        if (establishedTime == 0) return 0;
        long end = endedTime != 0 ? endedTime : System.currentTimeMillis() / 1000;
        return (int) (end - establishedTime);
    }

    public CallEndCause getEndCause() {
        return endCause;
    }
}
