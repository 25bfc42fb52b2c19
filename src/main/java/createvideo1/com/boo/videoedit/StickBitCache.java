/*
 * Holds a process-wide, synchronized list of sticker frame bitmaps that MediaTranscoder copies out
 * for each transcode. Nulls are never stored, and reads outside the list give null. clear1
 * recycles every frame it holds, which is why a transcode works on snapshot copies.
 */
package createvideo1.com.boo.videoedit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of the animated sticker that an edited video gets, in play order; the transcoder
 * lays frame (n - start) % size over video frame n within its sticker range.
 */
public class StickBitCache {

    private static StickBitCache mStickBitCache = null;
    /**
     * Play order is add order: with a sticker range starting at frame 10 and 4 frames, video frame
     * 15 shows index (15 - 10) % 4 = 1.
     */
    private final List<Bitmap> mFrames = new ArrayList<Bitmap>();

    public static StickBitCache getInstance() {
        // Creation is locked on the class so two threads cannot each build an instance.
        synchronized (StickBitCache.class) {
            if (mStickBitCache == null) {
                mStickBitCache = new StickBitCache();
            }
        }
        return mStickBitCache;
    }

    public synchronized void add(Bitmap bitmap) {
        if (bitmap != null) {
            mFrames.add(bitmap);
        }
    }

    public synchronized Bitmap get(int index) {
        if (index < 0 || index >= mFrames.size()) {
            return null;
        }
        return mFrames.get(index);
    }

    public synchronized int getsize() {
        return mFrames.size();
    }

    /**
     * The frames as they are now, for a transcode to use while the cache changes.
     */
    public synchronized List<Bitmap> snapshot() {
        List<Bitmap> copies = new ArrayList<Bitmap>(mFrames.size());
        for (Bitmap bitmap : mFrames) {
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, in which case ARGB_8888 is used; each copy is immutable.
            copies.add(bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false));
        }
        return copies;
    }

    /**
     * Recycles every frame and empties the cache.
     */
    public synchronized void clear1() {
        for (Bitmap bitmap : mFrames) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mFrames.clear();
    }
}
