package com.telmetia.camera.edit.upload;

/**
 * State shared by the album editing screens.
 */
public class UtilUploadClass {
    /**
     * Set while a picked video or picture is being cut and encoded; the next button ignores taps
     * and the zoom views ignore touches until it is cleared again.
     */
    public static volatile boolean isClick = false;
}
