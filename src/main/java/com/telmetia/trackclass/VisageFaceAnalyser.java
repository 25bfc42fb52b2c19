/*
 * Gives Java callers one shared object that turns the native per-frame emotion probabilities into
 * a single emotion index. The library is loaded once, when the class is first used, and the result
 * is kept in a static flag. isAvailable reports that flag, and getCurrentEmotion checks it before
 * every native call. getCurrentEmotion asks the native side for the probabilities, and strongest
 * picks the index of the largest one.
 */
package com.telmetia.trackclass;

/**
 * Java front for the native face analyser (emotion estimation) that works on the face the
 * tracker (com.Zenbevio.TrackClass) follows; one instance is shared through getInstance.
 * The analyser rates seven emotions in this order: anger, disgust, fear, happiness, sadness,
 * surprise, neutral.
 */
public class VisageFaceAnalyser {

    /**
     * Each constant is the position of that emotion in the array EstimateEmotion returns; -1 can
     * never be a position, so it marks "no result".
     */
    public static final int EMOTION_NONE = -1;
    public static final int EMOTION_ANGER = 0;
    public static final int EMOTION_DISGUST = 1;
    public static final int EMOTION_FEAR = 2;
    public static final int EMOTION_HAPPINESS = 3;
    public static final int EMOTION_SADNESS = 4;
    public static final int EMOTION_SURPRISE = 5;
    public static final int EMOTION_NEUTRAL = 6;

    private static VisageFaceAnalyser mVisageFaceAnalyser = null;
    private static boolean mLibraryLoaded = false;

    /**
     * The analyser library is the one the tracker loads too; where it cannot be loaded no emotion
     * is ever reported.
     */
    static {
        // Runs once, when the class is loaded; catching the link error lets the class load anyway,
        // so callers learn of the missing library through isAvailable instead of a crash.
        try {
            System.loadLibrary("VisageAnalyser");
            mLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            mLibraryLoaded = false;
        }
    }

    /**
     * Probabilities of the seven emotions for the face in the last tracked frame, or null when no
     * face is being tracked.
     */
    public static native float[] EstimateEmotion();

    private VisageFaceAnalyser() {
    }

    public static VisageFaceAnalyser getInstance() {
        synchronized (VisageFaceAnalyser.class) {
            if (mVisageFaceAnalyser == null) {
                mVisageFaceAnalyser = new VisageFaceAnalyser();
            }
            return mVisageFaceAnalyser;
        }
    }

    public boolean isAvailable() {
        return mLibraryLoaded;
    }

    /**
     * Index of the most probable emotion (see the constants), or EMOTION_NONE when there is no
     * estimate.
     */
    public int getCurrentEmotion() {
        // Calling the native method without its library would throw UnsatisfiedLinkError, so an
        // unloaded library is answered with EMOTION_NONE.
        if (!mLibraryLoaded) {
            return EMOTION_NONE;
        }
        float[] probabilities = EstimateEmotion();
        return strongest(probabilities);
    }

    /**
     * Returns the first index that holds the largest value; the strict comparison keeps the
     * earlier index on a tie. For example, {0.1, 0.1, 0.5, 0.5, 0, 0, 0.2} gives 2 (fear), not 3.
     * Null or empty input gives EMOTION_NONE.
     */
    static int strongest(float[] probabilities) {
        if (probabilities == null || probabilities.length == 0) {
            return EMOTION_NONE;
        }
        int best = 0;
        for (int i = 1; i < probabilities.length; i++) {
            if (probabilities[i] > probabilities[best]) {
                best = i;
            }
        }
        return best;
    }
}
