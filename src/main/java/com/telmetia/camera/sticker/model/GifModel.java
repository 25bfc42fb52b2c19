/*
 * Holds resId, stickerId, booId, a local GIF path, two sequence paths and an int status, each with
 * a plain getter and setter that store values unchecked.
 */
package com.telmetia.camera.sticker.model;

public class GifModel {
    /**
     * An int, whereas BMStickerModel and BMStickerTypeModel use long ids.
     */
    private int id;
    private String resId;
    /**
     * These three path fields repeat the names of BMStickerModel's localGifPath, localSequencePath
     * and firstSequencePath; this class has no copy method linking them.
     */
    private String localGifPath;
    private String localSequencePath;
    private String firstSequencePath;
    private String stickerId;
    private String booId;

    /**
     * No status constants are defined here, so any int is stored as given.
     */
    private int status;

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getBooId() {
        return booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalGifPath() {
        return localGifPath;
    }

    public void setLocalGifPath(String localGifPath) {
        this.localGifPath = localGifPath;
    }

    public String getLocalSequencePath() {
        return localSequencePath;
    }

    public void setLocalSequencePath(String localSequencePath) {
        this.localSequencePath = localSequencePath;
    }

    public String getFirstSequencePath() {
        return firstSequencePath;
    }

    public void setFirstSequencePath(String firstSequencePath) {
        this.firstSequencePath = firstSequencePath;
    }

}
