/*
 * For each frame, looks for any mostly clear pixel before the parent encoder builds the palette,
 * and only then switches transparency on.
 */
package com.telmetia.friendssdk.localalgorithm.gifencoder;

/**
 * The SDK's name for the app's GIF encoder, {@link com.other.AnimatedGifEncoder}: start() on an
 * output stream, optional setDelay/setRepeat, addFrame() for each picture, then finish(). The
 * first frame sets the size. Pixels that are (mostly) clear in a frame come out transparent, so the
 * rounded corners of a card stay clear; a frame with no clear pixels keeps all its colours.
 */
public class AnimatedGifEncoder extends com.other.AnimatedGifEncoder {

    /**
     * Colour the clear pixels are drawn in before the palette is made; its palette entry becomes
     * transparent, so opaque pixels of the frame that fall on the same entry (magenta) do too.
     */
    private static final int CLEAR_COLOR = 0xFFFF00FF;

    public AnimatedGifEncoder() {
        setbackground(true);
    }

    @Override
    protected void getImagePixels() {
        // Reset for each frame so a previous frame's transparency does not carry over to a frame
        // with no clear pixels.
        transparent = null;
        for (int p : image) {
            // The unsigned shift gives alpha 0-255: e.g. 0x7FFFFFFF has alpha 127 and counts as
            // clear, while 0x80FFFFFF has 128 and does not. The first clear pixel ends the scan.
            if ((p >>> 24) < 0x80) {
                transparent = CLEAR_COLOR;
                break;
            }
        }
        super.getImagePixels();
    }
}
