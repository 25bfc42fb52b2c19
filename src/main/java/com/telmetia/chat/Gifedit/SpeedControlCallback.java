package com.telmetia.chat.Gifedit;

/**
 * The GIF editor's name for the sticker screen's frame pacing callback.
 */
public class SpeedControlCallback extends com.telmetia.chat.stick.SpeedControlCallback {
}
