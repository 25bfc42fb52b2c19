/*
 * Carries a sticker download's state as one of three statuses plus an integer progress, both held
 * in public mutable fields.
 */
package com.telmetia.easechat.sticker.event;

public class StickerDownloadEvent {

    public enum  DownloadStatus{
        DOWNLOADING, FAIL, COMPLETE
    }

    public DownloadStatus downloadStatus;
    public int progress;

    public StickerDownloadEvent(DownloadStatus downloadStatus, int progress) {
        this.downloadStatus = downloadStatus;
        this.progress = progress;
    }



}
