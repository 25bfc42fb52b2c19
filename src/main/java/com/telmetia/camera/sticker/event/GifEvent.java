/*
 * Wraps one BMStickerModel in a final field set by the constructor; the getter returns that same
 * reference, possibly null.
 */
package com.telmetia.camera.sticker.event;

import com.telmetia.camera.sticker.model.BMStickerModel;

public class GifEvent {
    private final BMStickerModel boomojiStickerModel;

    public GifEvent(BMStickerModel boomojiStickerModel) {
        this.boomojiStickerModel = boomojiStickerModel;
    }

    public BMStickerModel getBoomojiStickerModel() {
        return boomojiStickerModel;
    }
}
