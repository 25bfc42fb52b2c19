/*
 * Buffers the whole input stream into a byte array and hands it to Glide's StandardGifDecoder. It
 * then walks every frame once, keeping an independent ARGB copy of each frame along with its
 * delay. The accessors serve those lists, so frames stay available after the decoder is cleared.
 * Each read starts from empty lists. If a frame fails to decode, the list ends early and the
 * status becomes STATUS_FORMAT_ERROR.
 */
package com.other;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads all frames of a GIF (through Glide's GIF decoder): read decodes the stream, then
 * getFrameCount, getFrame and getDelay give each full frame (disposal and transparency applied,
 * as it is shown) and its display time.
 */
public class GifImageDecoder {

    /**
     * Taken from Glide's GifDecoder, so read's result can be compared with the library's own
     * codes.
     */
    public static final int STATUS_OK = GifDecoder.STATUS_OK;
    public static final int STATUS_FORMAT_ERROR = GifDecoder.STATUS_FORMAT_ERROR;
    public static final int STATUS_OPEN_ERROR = GifDecoder.STATUS_OPEN_ERROR;

    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> delays = new ArrayList<Integer>();
    /**
     * Stays STATUS_OPEN_ERROR until read is called.
     */
    private int status = STATUS_OPEN_ERROR;
    private int width;
    private int height;
    private int loopCount;

    /**
     * Decodes the whole GIF; returns the status (STATUS_OK when frames were read). The stream is
     * read to its end and closed.
     */
    public int read(InputStream is) throws IOException {
        // Cleared first, so a failed read leaves no frames from an earlier one.
        frames.clear();
        delays.clear();
        if (is == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        byte[] data;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Reads in 16 KB chunks to the end of the stream, because the decoder takes the whole
            // GIF as one array.
            byte[] chunk = new byte[16384];
            int n;
            while ((n = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            data = buffer.toByteArray();
        } finally {
            // Closed in finally, so the stream is released even when reading throws; the exception
            // still reaches the caller.
            is.close();
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        status = decoder.read(data);
        // On error, width, height and loop count keep their values from the previous read.
        if (status != STATUS_OK) {
            return status;
        }
        width = decoder.getWidth();
        height = decoder.getHeight();
        loopCount = decoder.getNetscapeLoopCount();
        int count = decoder.getFrameCount();
        for (int i = 0; i < count; i++) {
            // advance moves to the next frame before getNextFrame renders it, so pass i renders
            // frame i.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                // Frames decoded so far are kept, and getFrameCount then reports fewer frames than
                // the file holds.
                status = STATUS_FORMAT_ERROR;
                break;
            }
            // The decoder draws each frame over the last, so every frame is kept as a copy.
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            // Delay in milliseconds, as the decoder reports it for frame i.
            delays.add(decoder.getDelay(i));
        }
        // Frees the decoder's buffers; the copies in frames do not depend on them.
        decoder.clear();
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * Frame n (from 0), or null outside the frames.
     */
    public Bitmap getFrame(int n) {
        if (n < 0 || n >= frames.size()) {
            return null;
        }
        return frames.get(n);
    }

    /**
     * Display time of frame n in milliseconds, -1 outside the frames.
     */
    public int getDelay(int n) {
        if (n < 0 || n >= delays.size()) {
            return -1;
        }
        return delays.get(n);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The GIF's own loop count (0 = forever), as its NETSCAPE extension says.
     */
    public int getLoopCount() {
        return loopCount;
    }

    /**
     * Bitmaps and buffers for the decoder, made new each time.
     */
    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        /**
         * Every request gets a fresh object, and the release methods do nothing, so released
         * objects are left to the garbage collector.
         */
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
