/*
 * Holds one process-wide pair of parallel lists, created lazily by getInstance(). Code that adds
 * or removes a sticker must change ArrayStickDetiled and mBooChat_Stick_Detailed at the same
 * index, or the two lists stop lining up.
 */
package com.telmetia.chat.stick;

import com.telmetia.chat.stick.data.BooChat_Stick_Detailed;

import java.util.ArrayList;

/**
 * The stickers on the edit canvas, in the order they were added: for each one the sticker record
 * and the list of its kept frames. Both lists grow and shrink together, so one index addresses a
 * sticker in both; the video and picture export read the frames from here.
 */
public class StickDetailedClass {

    private static StickDetailedClass mStickDetailedClass = null;

    public ArrayList<ArrayList<DetailedClass>> ArrayStickDetiled = new ArrayList<>();

    public ArrayList<BooChat_Stick_Detailed> mBooChat_Stick_Detailed = new ArrayList<>();

    private StickDetailedClass() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized StickDetailedClass getInstance() {
        if (mStickDetailedClass == null) {
            mStickDetailedClass = new StickDetailedClass();
        }
        return mStickDetailedClass;
    }
}
