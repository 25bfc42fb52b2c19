package com.telmetia.friendssdk.localalgorithm.util;

/**
 * The SDK's name for the app's GIF reader, {@link com.other.GifImageDecoder} (Glide's decoder):
 * read() the stream, then getFrameCount, getFrame and getDelay give each full frame as it is shown
 * and its display time in milliseconds.
 */
public class GifImageDecoder extends com.other.GifImageDecoder {
}
