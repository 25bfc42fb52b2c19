// Stand-in for the animation-sequence library's BaseAnimationSequence (com.humrousz.sequence), written from the project's calls.
package com.humrousz.sequence;

import android.graphics.Bitmap;

/** The decoded frames of an animated image, drawn one after another onto one canvas bitmap. */
public abstract class BaseAnimationSequence {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getFrameCount();

    /** How many times the image asks to be played; 0 means for ever. */
    public abstract int getDefaultLoopCount();

    /**
     * Draws frame frameNr onto output, which holds frame previousFrameNr (or nothing when that is
     * -1), and returns how many milliseconds the frame is shown.
     */
    public abstract long getFrame(int frameNr, Bitmap output, int previousFrameNr);
}
