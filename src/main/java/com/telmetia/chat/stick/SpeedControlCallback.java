/*
 * A MoviePlayer.FrameCallback that keeps its own schedule in microseconds: the present time of the
 * last frame and the monotonic time at which it was due.
 */
package com.telmetia.chat.stick;

/**
 * Paces a MoviePlayer: sleeps before each frame so frames come out at their recorded spacing, or
 * at a fixed rate once setFixedPlaybackRate is set. After a loop restart the first frame follows
 * the last one at a 30 fps spacing.
 */
public class SpeedControlCallback implements MoviePlayer.FrameCallback {
    private static final long ONE_MILLION = 1000000L;

    private long mPrevPresentUsec;
    private long mPrevMonoUsec;
    private long mFixedFrameDurationUsec;
    private boolean mLoopReset;

    public void setFixedPlaybackRate(int fps) {
        // For example, 30 fps gives 33,333 us per frame; 0 or less turns the fixed rate off.
        mFixedFrameDurationUsec = fps > 0 ? ONE_MILLION / fps : 0;
    }

    @Override
    public void preRender(long presentationTimeUsec) {
        // The first frame is shown at once and only starts the clocks.
        if (mPrevMonoUsec == 0) {
            mPrevMonoUsec = System.nanoTime() / 1000;
            mPrevPresentUsec = presentationTimeUsec;
            return;
        }
        if (mLoopReset) {
            // Makes the first frame after a loop count as 33,333 us after the last one, instead of
            // a negative gap.
            mPrevPresentUsec = presentationTimeUsec - ONE_MILLION / 30;
            mLoopReset = false;
        }
        long frameDelta;
        if (mFixedFrameDurationUsec != 0) {
            frameDelta = mFixedFrameDurationUsec;
        } else {
            frameDelta = presentationTimeUsec - mPrevPresentUsec;
        }
        if (frameDelta < 0) {
            frameDelta = 0;
        } else if (frameDelta > 10 * ONE_MILLION) {
            // A gap this large is a broken timestamp; wait five seconds at most.
            frameDelta = 5 * ONE_MILLION;
        }
        // The target builds on the previous target, not on the actual wake time, so small lateness
        // does not add up over frames.
        long desiredUsec = mPrevMonoUsec + frameDelta;
        long nowUsec = System.nanoTime() / 1000;
        // Being within 100 us counts as on time. Each sleep lasts at most 0.5 s and is rechecked
        // against the clock.
        while (nowUsec < desiredUsec - 100) {
            long sleepTimeUsec = Math.min(desiredUsec - nowUsec, 500000);
            try {
                // Splits the microseconds into milliseconds and nanoseconds; for example, 33,333
                // becomes 33 ms and 333,000 ns.
                Thread.sleep(sleepTimeUsec / 1000, (int) (sleepTimeUsec % 1000) * 1000);
            } catch (InterruptedException ie) {
                // An interrupt ends the wait and the frame is shown at once.
                break;
            }
            nowUsec = System.nanoTime() / 1000;
        }
        mPrevMonoUsec += frameDelta;
        mPrevPresentUsec += frameDelta;
    }

    @Override
    public void postRender() {
    }

    @Override
    public void loopReset() {
        mLoopReset = true;
    }
}
