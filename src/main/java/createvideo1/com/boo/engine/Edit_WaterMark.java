/*
 * Process-wide singleton holding an optional watermark Bitmap and a flag that says whether a
 * watermark applies. Passing a bitmap to setWaterMark stores it and sets the flag. Passing null,
 * or calling canWaterMark, recycles any live bitmap and clears the flag.
 */
package createvideo1.com.boo.engine;

import android.graphics.Bitmap;

public class Edit_WaterMark {

    private static Edit_WaterMark mWaterMark = null;
    private boolean isTrue = false;
    private Bitmap bitWaterMark = null;

    public static Edit_WaterMark getInstance() {
        synchronized (Edit_WaterMark.class) {
            if (mWaterMark == null) {
                mWaterMark = new Edit_WaterMark();
            }
        }
        return mWaterMark;
    }

    public boolean isWaterMark() {
        return isTrue;
    }

    /**
     * Changes only the flag, so it can be true while no bitmap is stored; a null Boolean throws
     * NullPointerException when it is unboxed.
     */
    public void setWaterMarkzt(Boolean ismark) {
        isTrue = ismark;
    }

    public void setWaterMark(Bitmap bit) {
        if (bit != null) {
            bitWaterMark = bit;
            isTrue = true;
        } else {
            if (bitWaterMark != null && !bitWaterMark.isRecycled()) {
                bitWaterMark.recycle();
                bitWaterMark = null;
            }
            isTrue = false;
        }
    }

    public Bitmap getWaterMark() {
        return bitWaterMark;
    }

    public void canWaterMark() {
        isTrue = false;
        if (bitWaterMark != null && !bitWaterMark.isRecycled()) {
            bitWaterMark.recycle();
            bitWaterMark = null;
        }
    }

    public void initdata() {
        // Clearing the static reference makes the next getInstance call build a fresh instance,
        // while callers that still hold this object keep using it.
        mWaterMark = null;
        isTrue = false;
        bitWaterMark = null;
    }

}
