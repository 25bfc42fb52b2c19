/*
 * Plain mutable record for one sticker frame, where every setter stores its value as given, with
 * no range checks or copying. A new instance is an unscaled, unturned webp frame at the origin
 * with zero size, indices 0, an empty path and no text.
 */
package com.telmetia.chat.stick;

/**
 * One kept frame of a sticker placed on the edit canvas: where the sticker sits (position, size,
 * turn, scale), which decoded frame it is (groupindex picks the decode in AnimatedPlay, dyindex
 * the frame in it), the folder the frame images are written to, and whether the frame carries
 * typed text.
 */
public class DetailedClass {
    private float detailedx;
    private float detailedy;
    private int detailedWidth;
    private int detailedHeight;
    private float detailedrotate;
    /**
     * Starts at 1, the neutral scale, unlike the other numbers, which start at 0.
     */
    private float detailedscale = 1f;
    /**
     * Empty until setPath is called; the getter returns null only if null is set.
     */
    private String path = "";
    /**
     * true for a webp sticker, false for a gif.
     */
    private boolean type = true;
    /**
     * Both indices start at 0, so an instance whose indices are never set points at the first
     * frame of the first decode.
     */
    private int dyindex;
    private int groupindex;
    private boolean istext = false;

    public float getDetailedx() {
        return detailedx;
    }

    public void setDetailedx(float detailedx) {
        this.detailedx = detailedx;
    }

    public float getDetailedy() {
        return detailedy;
    }

    public void setDetailedy(float detailedy) {
        this.detailedy = detailedy;
    }

    public int getDetailedWidth() {
        return detailedWidth;
    }

    public void setDetailedWidth(int detailedWidth) {
        this.detailedWidth = detailedWidth;
    }

    public int getDetailedHeight() {
        return detailedHeight;
    }

    public void setDetailedHeight(int detailedHeight) {
        this.detailedHeight = detailedHeight;
    }

    public float getDetailedrotate() {
        return detailedrotate;
    }

    public void setDetailedrotate(float detailedrotate) {
        this.detailedrotate = detailedrotate;
    }

    public float getDetailedscale() {
        return detailedscale;
    }

    public void setDetailedscale(float detailedscale) {
        this.detailedscale = detailedscale;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getDyindex() {
        return dyindex;
    }

    /**
     * This setter is named setdyindex with a lower-case d, unlike the other setters, and callers
     * must use that name.
     */
    public void setdyindex(int dyindex) {
        this.dyindex = dyindex;
    }

    public int getGroupindex() {
        return groupindex;
    }

    public void setGroupindex(int groupindex) {
        this.groupindex = groupindex;
    }

    public boolean getIstext() {
        return istext;
    }

    public void setIstext(boolean istext) {
        this.istext = istext;
    }
}
