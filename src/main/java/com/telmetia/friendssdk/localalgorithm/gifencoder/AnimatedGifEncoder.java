package com.telmetia.friendssdk.localalgorithm.gifencoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF89a: start() on an output stream, optional setDelay/setRepeat, addFrame()
 * for each picture, then finish(). The first frame sets the size of the image; later frames are
 * drawn from the top left corner and cut to that size. Colours are mapped to a fixed palette of
 * 6 x 7 x 6 levels of red, green and blue, and transparent pixels get a palette entry of their
 * own.
 */
public class AnimatedGifEncoder {

    private static final int R_LEVELS = 6;
    private static final int G_LEVELS = 7;
    private static final int B_LEVELS = 6;
    /** Palette index of fully transparent pixels. */
    private static final int TRANSPARENT_INDEX = R_LEVELS * G_LEVELS * B_LEVELS;
    private static final int PALETTE_SIZE = 256;

    private OutputStream out;
    private boolean started;
    private boolean firstFrame = true;
    private int width;
    private int height;
    /** Frame time in hundredths of a second. */
    private int delay = 0;
    /** -1 plays once, 0 loops forever, n repeats n times. */
    private int repeat = -1;

    /**
     * Sets the time each following frame is shown, in milliseconds.
     */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10.0f);
    }

    /**
     * Sets how often the animation plays again: 0 forever, -1 not at all (the default). Must be
     * set before the first frame.
     */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }

    /**
     * Begins a GIF on the stream; returns false when the header cannot be written.
     */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /**
     * Adds one frame; returns false when there is no started stream, no picture or the write
     * fails.
     */
    public boolean addFrame(Bitmap image) {
        if (image == null || !started) {
            return false;
        }
        try {
            if (firstFrame) {
                width = image.getWidth();
                height = image.getHeight();
                writeLogicalScreenDescriptor();
                writePalette();
                if (repeat >= 0) {
                    writeNetscapeExt();
                }
            }
            byte[] indexed = indexPixels(image);
            writeGraphicControlExt();
            writeImageDescriptor();
            new LzwEncoder(indexed, 8).encode(out);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the trailer and flushes the stream; the stream is closed when it is not a byte
     * array stream. Returns false when nothing was started or the write fails.
     */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            if (!(out instanceof java.io.ByteArrayOutputStream)) {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
            firstFrame = true;
        }
    }

    private byte[] indexPixels(Bitmap image) {
        int w = Math.min(width, image.getWidth());
        int h = Math.min(height, image.getHeight());
        int[] argb = new int[image.getWidth() * image.getHeight()];
        image.getPixels(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        byte[] indexed = new byte[width * height];
        java.util.Arrays.fill(indexed, (byte) TRANSPARENT_INDEX);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * image.getWidth() + x];
                if ((c >>> 24) < 0x80) {
                    continue;
                }
                int r = ((c >> 16) & 0xff) * (R_LEVELS - 1) + 127;
                int g = ((c >> 8) & 0xff) * (G_LEVELS - 1) + 127;
                int b = (c & 0xff) * (B_LEVELS - 1) + 127;
                int index = (r / 255) * G_LEVELS * B_LEVELS + (g / 255) * B_LEVELS + (b / 255);
                indexed[y * width + x] = (byte) index;
            }
        }
        return indexed;
    }

    private void writeLogicalScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // global colour table of 256 entries, 8 bits per primary
        out.write(0x80 | 0x70 | 7);
        out.write(TRANSPARENT_INDEX); // background colour index
        out.write(0); // pixel aspect ratio
    }

    private void writePalette() throws IOException {
        byte[] palette = new byte[PALETTE_SIZE * 3];
        int i = 0;
        for (int r = 0; r < R_LEVELS; r++) {
            for (int g = 0; g < G_LEVELS; g++) {
                for (int b = 0; b < B_LEVELS; b++) {
                    palette[i++] = (byte) (r * 255 / (R_LEVELS - 1));
                    palette[i++] = (byte) (g * 255 / (G_LEVELS - 1));
                    palette[i++] = (byte) (b * 255 / (B_LEVELS - 1));
                }
            }
        }
        out.write(palette);
    }

    private void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicControlExt() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // disposal 2 (restore to background) with the transparency flag set
        out.write((2 << 2) | 1);
        writeShort(delay);
        out.write(TRANSPARENT_INDEX);
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0); // no local colour table, not interlaced
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /**
     * GIF's variable-length LZW: codes from 9 up to 12 bits, a clear code when the table is full,
     * written in sub-blocks of at most 255 bytes.
     */
    private static final class LzwEncoder {
        private static final int MAX_BITS = 12;
        private static final int TABLE_SIZE = 1 << MAX_BITS;

        private final byte[] pixels;
        private final int initCodeSize;

        private final byte[] blockBuffer = new byte[256];
        private int blockCount;
        private int bitBuffer;
        private int bitCount;

        LzwEncoder(byte[] pixels, int colorDepth) {
            this.pixels = pixels;
            this.initCodeSize = Math.max(2, colorDepth);
        }

        void encode(OutputStream os) throws IOException {
            os.write(initCodeSize);
            int clearCode = 1 << initCodeSize;
            int eoiCode = clearCode + 1;
            java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
            int codeSize = initCodeSize + 1;
            int nextCode = clearCode + 2;
            writeCode(os, clearCode, codeSize);
            if (pixels.length == 0) {
                writeCode(os, eoiCode, codeSize);
                flushBits(os);
                os.write(0);
                return;
            }
            int prefix = pixels[0] & 0xff;
            for (int i = 1; i < pixels.length; i++) {
                int k = pixels[i] & 0xff;
                int key = (prefix << 8) | k;
                Integer code = table.get(key);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                writeCode(os, prefix, codeSize);
                if (nextCode < TABLE_SIZE) {
                    table.put(key, nextCode++);
                    if (nextCode > (1 << codeSize) && codeSize < MAX_BITS) {
                        codeSize++;
                    }
                } else {
                    writeCode(os, clearCode, codeSize);
                    table.clear();
                    codeSize = initCodeSize + 1;
                    nextCode = clearCode + 2;
                }
                prefix = k;
            }
            writeCode(os, prefix, codeSize);
            writeCode(os, eoiCode, codeSize);
            flushBits(os);
            os.write(0); // block terminator
        }

        private void writeCode(OutputStream os, int code, int size) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                addByte(os, bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        private void flushBits(OutputStream os) throws IOException {
            if (bitCount > 0) {
                addByte(os, bitBuffer & 0xff);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock(os);
        }

        private void addByte(OutputStream os, int b) throws IOException {
            blockBuffer[blockCount++] = (byte) b;
            if (blockCount >= 255) {
                flushBlock(os);
            }
        }

        private void flushBlock(OutputStream os) throws IOException {
            if (blockCount > 0) {
                os.write(blockCount);
                os.write(blockBuffer, 0, blockCount);
                blockCount = 0;
            }
        }
    }
}
