package com.telmetia.friendssdk.localalgorithm.util;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF (87a or 89a) into full-size frames: each frame is the whole canvas as it looks once
 * that image is drawn, with the transparency, interlacing and disposal of the file applied.
 */
public class GifImageDecoder {

    /** read() results. */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private static final int MAX_STACK_SIZE = 4096;

    private InputStream in;
    private int status;

    private int width;
    private int height;
    private int[] globalTable;
    private int bgIndex;

    /** Frame state set by the graphic control extension before an image. */
    private int disposal;
    private int lastDisposal;
    private boolean transparency;
    private int transIndex;
    private int delay;

    private int[] canvas;
    private int[] lastCanvas;
    private int lastX, lastY, lastW, lastH;

    private final byte[] block = new byte[256];
    private int blockSize;

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * Reads the whole stream and closes it. Returns STATUS_OK, or an error status when the data
     * is no GIF or is cut short (frames read until then are kept).
     */
    public int read(InputStream is) throws IOException {
        init();
        if (is == null) {
            status = STATUS_OPEN_ERROR;
            return status;
        }
        in = is instanceof BufferedInputStream ? is : new BufferedInputStream(is);
        try {
            readHeader();
            if (status == STATUS_OK) {
                readContents();
            }
        } finally {
            is.close();
        }
        if (frames.isEmpty() && status == STATUS_OK) {
            status = STATUS_FORMAT_ERROR;
        }
        return status;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * The frame at index n, or null when there is none.
     */
    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }

    /**
     * Display time of frame n in milliseconds.
     */
    public int getDelay(int n) {
        return n >= 0 && n < delays.size() ? delays.get(n) : 0;
    }

    private void init() {
        status = STATUS_OK;
        frames.clear();
        delays.clear();
        globalTable = null;
        disposal = 0;
        lastDisposal = 0;
        transparency = false;
        delay = 0;
        canvas = null;
        lastCanvas = null;
    }

    private void readHeader() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        boolean gctFlag = (packed & 0x80) != 0;
        int gctSize = 2 << (packed & 7);
        bgIndex = read();
        read(); // pixel aspect ratio
        if (gctFlag && status == STATUS_OK) {
            globalTable = readColorTable(gctSize);
        }
        if (width <= 0 || height <= 0) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        canvas = new int[width * height];
    }

    private void readContents() throws IOException {
        boolean done = false;
        while (!done && status == STATUS_OK) {
            int code = read();
            switch (code) {
                case 0x2C:
                    readImage();
                    break;
                case 0x21:
                    int label = read();
                    if (label == 0xF9) {
                        readGraphicControlExt();
                    } else {
                        skip();
                    }
                    break;
                case 0x3B:
                    done = true;
                    break;
                case 0x00:
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    private void readGraphicControlExt() throws IOException {
        read(); // block size
        int packed = read();
        disposal = (packed & 0x1c) >> 2;
        if (disposal == 0) {
            disposal = 1;
        }
        transparency = (packed & 1) != 0;
        delay = readShort() * 10;
        transIndex = read();
        read(); // block terminator
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = read();
        boolean lctFlag = (packed & 0x80) != 0;
        boolean interlace = (packed & 0x40) != 0;
        int lctSize = 2 << (packed & 7);
        int[] table = lctFlag ? readColorTable(lctSize) : globalTable;
        if (table == null) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int savedColor = 0;
        if (transparency && transIndex < table.length) {
            savedColor = table[transIndex];
            table[transIndex] = 0;
        }
        byte[] pixels = decodeImageData(iw * ih);
        skip();
        if (status != STATUS_OK && pixels == null) {
            return;
        }
        applyDisposal();
        if (disposal == 3) {
            lastCanvas = canvas.clone();
        }
        drawImage(pixels, table, ix, iy, iw, ih, interlace);
        frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);
        if (transparency && transIndex < table.length) {
            table[transIndex] = savedColor;
        }
        lastDisposal = disposal;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        disposal = 0;
        transparency = false;
        delay = 0;
    }

    /**
     * Undoes the previous image as its disposal asks before the next one is drawn.
     */
    private void applyDisposal() {
        if (lastDisposal == 2) {
            for (int y = lastY; y < Math.min(height, lastY + lastH); y++) {
                for (int x = lastX; x < Math.min(width, lastX + lastW); x++) {
                    canvas[y * width + x] = 0;
                }
            }
        } else if (lastDisposal == 3 && lastCanvas != null) {
            System.arraycopy(lastCanvas, 0, canvas, 0, canvas.length);
        }
    }

    private void drawImage(byte[] pixels, int[] table, int ix, int iy, int iw, int ih, boolean interlace) {
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < ih; i++) {
            int line = i;
            if (interlace) {
                if (iline >= ih) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += iy;
            if (line < 0 || line >= height) {
                continue;
            }
            int k = line * width;
            int dx = k + ix;
            int dlim = Math.min(dx + iw, k + width);
            int sx = i * iw;
            while (dx < dlim) {
                int index = pixels[sx++] & 0xff;
                if (index < table.length) {
                    int c = table[index];
                    if (c != 0 && dx >= k) {
                        canvas[dx] = c;
                    }
                }
                dx++;
            }
        }
    }

    /**
     * LZW-decodes the image data sub-blocks into npix colour indices.
     */
    private byte[] decodeImageData(int npix) throws IOException {
        byte[] pixels = new byte[npix];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];

        int dataSize = read();
        if (dataSize < 1 || dataSize > 11) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
        int i = 0;
        while (i < npix) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == endOfInformation) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                pixelStack[top++] = (byte) first;
                // A full table takes no new entries until the next clear code.
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
            i++;
        }
        return pixels;
    }

    private int[] readColorTable(int ncolors) throws IOException {
        byte[] c = new byte[3 * ncolors];
        int n = readFully(c);
        if (n < c.length) {
            status = STATUS_FORMAT_ERROR;
            return null;
        }
        int[] tab = new int[256];
        for (int i = 0, j = 0; i < ncolors; i++) {
            int r = c[j++] & 0xff;
            int g = c[j++] & 0xff;
            int b = c[j++] & 0xff;
            tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return tab;
    }

    private int readBlock() throws IOException {
        blockSize = read();
        if (blockSize <= 0) {
            return 0;
        }
        int n = 0;
        while (n < blockSize) {
            int count = in.read(block, n, blockSize - n);
            if (count == -1) {
                status = STATUS_FORMAT_ERROR;
                break;
            }
            n += count;
        }
        return n;
    }

    private void skip() throws IOException {
        do {
            readBlock();
        } while (blockSize > 0 && status == STATUS_OK);
    }

    private int readFully(byte[] buffer) throws IOException {
        int n = 0;
        while (n < buffer.length) {
            int count = in.read(buffer, n, buffer.length - n);
            if (count == -1) {
                break;
            }
            n += count;
        }
        return n;
    }

    private int read() throws IOException {
        int value = in.read();
        if (value == -1) {
            status = STATUS_FORMAT_ERROR;
            return 0;
        }
        return value;
    }

    private int readShort() throws IOException {
        return read() | (read() << 8);
    }
}
