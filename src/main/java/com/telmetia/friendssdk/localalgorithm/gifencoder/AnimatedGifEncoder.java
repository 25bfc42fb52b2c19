package com.telmetia.friendssdk.localalgorithm.gifencoder;

/**
 * The SDK's name for the app's GIF encoder, {@link com.other.AnimatedGifEncoder}: start() on an
 * output stream, optional setDelay/setRepeat, addFrame() for each picture, then finish(). The
 * first frame sets the size. Pixels that are (mostly) clear in a frame come out transparent, so the
 * rounded corners of a card stay clear.
 */
public class AnimatedGifEncoder extends com.other.AnimatedGifEncoder {

    /** Colour the clear pixels are drawn in before the palette is made; it becomes transparent. */
    private static final int CLEAR_COLOR = 0xFFFF00FF;

    public AnimatedGifEncoder() {
        setTransparent(CLEAR_COLOR);
        setbackground(true);
    }
}
