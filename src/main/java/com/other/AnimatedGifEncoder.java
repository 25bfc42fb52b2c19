/*
 * Turns ARGB frames into a GIF byte stream in the order the format requires. start writes the
 * header. Each addFrame converts its frame to BGR bytes, quantizes them with NeuQuant, maps every
 * pixel to a palette index, and writes a graphic control extension, an image descriptor and LZW
 * data through LZWEncoder. The first frame also writes the logical screen descriptor, its palette
 * as the global table and, if a repeat count is set, the loop extension; later frames carry their
 * own local palette. finish writes the trailer and resets the per-stream state.
 */
package com.other;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes an animated GIF (GIF89a) of one or more frames, after Kevin Weiner's
 * AnimatedGifEncoder: start the stream, set the options, add the frames, then finish. Each frame
 * gets its own 256-colour palette (NeuQuant) and is LZW-compressed. The size is the first
 * frame's unless setSize comes first.
 *
 * <p>With a transparent colour set, that colour becomes the transparent palette entry; with
 * setbackground(true) as well, the pixels that are (mostly) transparent in the frames are drawn
 * in that colour first, so a sticker on a clear background stays clear in the GIF.
 */
public class AnimatedGifEncoder {

    protected int width; // image size
    protected int height;
    protected Integer transparent = null; // transparent color if given
    protected boolean transparentBackground = false; // clear pixels take the transparent color
    protected int transIndex; // transparent index in color table
    /**
     * -1 means no loop extension is written; 0 or more is written as the loop count.
     */
    protected int repeat = -1; // no repeat
    /**
     * GIF delays are counted in hundredths of a second and written as a 16-bit value per frame.
     */
    protected int delay = 0; // frame delay (hundredths)
    protected boolean started = false; // ready to output frames
    protected OutputStream out;
    protected int[] image; // current frame, ARGB
    protected byte[] pixels; // BGR byte array from frame
    protected byte[] indexedPixels; // converted frame indexed to palette
    protected int colorDepth; // number of bit planes
    protected byte[] colorTab; // RGB palette
    protected boolean[] usedEntry = new boolean[256]; // active palette entries
    /**
     * Table size field of the descriptors: 7 means 2^(7+1) = 256 entries, which writePalette
     * always fills by padding.
     */
    protected int palSize = 7; // color table size (bits-1)
    /**
     * Any negative value keeps the default that writeGraphicCtrlExt picks per frame.
     */
    protected int dispose = -1; // disposal code (-1 = use default)
    protected boolean closeStream = false; // close stream when finished
    protected boolean firstFrame = true;
    /**
     * Cleared by finish, so each new stream again takes its size from its first frame unless
     * setSize is called.
     */
    protected boolean sizeSet = false; // if false, get size from first frame
    /**
     * Passed to NeuQuant; setQuality keeps it at 1 or more.
     */
    protected int sample = 10; // default sample interval for quantizer

    /**
     * Delay before the next frame, in milliseconds (kept in hundredths of a second).
     */
    public void setDelay(int ms) {
        // Rounds to the nearest hundredth: 75 ms is 7.5 hundredths, rounded to 8.
        delay = Math.round(ms / 10.0f);
    }

    /**
     * GIF disposal code for the frames that follow (0 to 7); by default 0, or 2 when a
     * transparent colour is set.
     */
    public void setDispose(int code) {
        // Negative codes leave the current setting unchanged; writeGraphicCtrlExt keeps only the
        // low 3 bits, so 9 is written as 1.
        if (code >= 0) {
            dispose = code;
        }
    }

    /**
     * How often the animation plays: 0 loops forever, n repeats it n times; without a call it
     * plays once. Set before the first frame.
     */
    public void setRepeat(int iter) {
        // Negative counts are ignored; the count is read only when the first frame is written, so
        // later calls do not change this stream.
        if (iter >= 0) {
            repeat = iter;
        }
    }

    /**
     * Colour (its RGB part) shown as transparent in the frames that follow; the palette entry
     * closest to it is used.
     */
    public void setTransparent(int c) {
        // Only the RGB bits matter: findClosest ignores the alpha byte, and getImagePixels writes
        // only the blue, green and red bytes of it.
        transparent = c;
    }

    /**
     * true: pixels with alpha below half in the frames take the transparent colour, so they come
     * out transparent (needs setTransparent).
     */
    public void setbackground(boolean background) {
        transparentBackground = background;
    }

    /**
     * Adds a frame; false when the stream was not started, the frame is null or writing fails.
     */
    public boolean addFrame(Bitmap im) {
        // Copies the bitmap into an ARGB array with a stride of w, then hands it to the array
        // overload.
        if ((im == null) || !started) {
            return false;
        }
        int w = im.getWidth();
        int h = im.getHeight();
        int[] argb = new int[w * h];
        im.getPixels(argb, 0, w, 0, 0, w, h);
        return addFrame(argb, w, h);
    }

    /**
     * Adds a frame given as ARGB pixels, w per row.
     */
    boolean addFrame(int[] argb, int w, int h) {
        if (argb == null || !started || w <= 0 || h <= 0) {
            return false;
        }
        boolean ok = true;
        try {
            if (!sizeSet) {
                // use first frame's size
                setSize(w, h);
            }
            // Crops or pads to width x height before conversion, so every frame matches the size
            // written in the descriptors.
            image = fitToSize(argb, w, h);
            getImagePixels(); // convert to correct format if necessary
            analyzePixels(); // build color table & map pixels
            // The first frame's palette serves as the global table, written right after the screen
            // descriptor and ahead of the frame's own control extension; later frames send their
            // palette as a local table after the image descriptor.
            if (firstFrame) {
                writeLSD(); // logical screen descriptior
                writePalette(); // global color table
                if (repeat >= 0) {
                    // use NS app extension to indicate reps
                    writeNetscapeExt();
                }
            }
            writeGraphicCtrlExt(); // write graphic control extension
            writeImageDesc(); // image descriptor
            if (!firstFrame) {
                writePalette(); // local color table
            }
            writePixels(); // encode and write pixel data
            firstFrame = false;
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }

    /**
     * Writes the GIF trailer; the encoder can then be started again.
     */
    public boolean finish() {
        if (!started) {
            return false;
        }
        boolean ok = true;
        // Cleared before writing, so even a failed trailer ends the stream, and a second finish
        // returns false.
        started = false;
        try {
            out.write(0x3b); // gif trailer
            out.flush();
            if (closeStream) {
                out.close();
            }
        } catch (IOException e) {
            ok = false;
        }

        // reset for subsequent use
        transIndex = 0;
        // Drops the stream and frame buffers; options such as delay, repeat, transparent colour
        // and quality carry over to the next stream.
        out = null;
        image = null;
        pixels = null;
        indexedPixels = null;
        colorTab = null;
        closeStream = false;
        firstFrame = true;
        sizeSet = false;

        return ok;
    }

    /**
     * Frames per second, as the delay between frames.
     */
    public void setFrameRate(float fps) {
        // Zero is ignored rather than divided by; 15 fps gives 100 / 15 = 6.67, rounded to 7
        // hundredths.
        if (fps != 0f) {
            delay = Math.round(100f / fps);
        }
    }

    /**
     * Colour quantisation quality, 1 (best, slowest) upwards; 10 is the default, above 20 gains
     * little speed.
     */
    public void setQuality(int quality) {
        // Values below 1 are raised to 1; there is no upper limit here.
        if (quality < 1) {
            quality = 1;
        }
        sample = quality;
    }

    /**
     * Size of the GIF; larger frames are cropped, smaller ones padded. Without a call the first
     * frame's size is used.
     */
    public void setSize(int w, int h) {
        // Once a frame has been written the size is fixed, since the screen descriptor already
        // carries it.
        if (started && !firstFrame) {
            return;
        }
        width = w;
        height = h;
        // Non-positive sizes fall back to 320 x 240; addFrame never passes such sizes, so only a
        // direct call can hit this.
        if (width < 1) {
            width = 320;
        }
        if (height < 1) {
            height = 240;
        }
        sizeSet = true;
    }

    /**
     * Starts writing to the stream, which stays open after finish.
     */
    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        boolean ok = true;
        // finish does not close the caller's stream; the file overload sets closeStream only after
        // this call returns.
        closeStream = false;
        out = os;
        try {
            writeString("GIF89a"); // header
        } catch (IOException e) {
            ok = false;
        }
        // started becomes true only if the header was written.
        return started = ok;
    }

    /**
     * Starts writing to the file, which finish closes.
     */
    public boolean start(String file) {
        boolean ok;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            ok = start(out);
            // Set after start(out), which resets it to false.
            closeStream = true;
        } catch (IOException e) {
            ok = false;
        }
        return started = ok;
    }

    /**
     * Copies the overlapping top-left region row by row, and the rest stays 0 (transparent black);
     * e.g. a 400 x 300 frame fitted to 320 x 240 keeps the first 320 columns of its first 240
     * rows.
     */
    private int[] fitToSize(int[] argb, int w, int h) {
        if (w == width && h == height) {
            return argb;
        }
        int[] fitted = new int[width * height];
        int cw = Math.min(w, width);
        int ch = Math.min(h, height);
        for (int y = 0; y < ch; y++) {
            System.arraycopy(argb, y * w, fitted, y * width, cw);
        }
        return fitted;
    }

    /**
     * Analyzes image colors and creates color map.
     */
    protected void analyzePixels() {
        // pixels holds three bytes per pixel, so nPix is the pixel count.
        int len = pixels.length;
        int nPix = len / 3;
        indexedPixels = new byte[nPix];
        // process runs once over the whole frame and returns BGR triples, which the loop below
        // swaps to the RGB order of a GIF palette.
        NeuQuant nq = new NeuQuant(pixels, len, sample);
        // initialize quantizer
        colorTab = nq.process(); // create reduced palette
        // convert map from BGR to RGB
        for (int i = 0; i < colorTab.length; i += 3) {
            byte temp = colorTab[i];
            colorTab[i] = colorTab[i + 2];
            colorTab[i + 2] = temp;
            // Reset for every frame, so findClosest picks only entries this frame's pixels
            // actually use.
            usedEntry[i / 3] = false;
        }
        // map image pixels to new palette
        int k = 0;
        for (int i = 0; i < nPix; i++) {
            // The three reads advance k by one pixel, in the b, g, r order getImagePixels wrote.
            int index = nq.map(pixels[k++] & 0xff, pixels[k++] & 0xff, pixels[k++] & 0xff);
            usedEntry[index] = true;
            indexedPixels[i] = (byte) index;
        }
        // The BGR copy is no longer needed once every pixel has its index.
        pixels = null;
        // 8 bits per index and a palSize of 7 match the 256-entry palette.
        colorDepth = 8;
        palSize = 7;
        // get closest match to transparent color if specified
        if (transparent != null) {
            // Recomputed for each frame, since each frame has its own palette.
            transIndex = findClosest(transparent);
        }
    }

    /**
     * Returns index of palette color closest to c.
     */
    protected int findClosest(int c) {
        // -1 occurs only before any frame has been analyzed.
        if (colorTab == null) {
            return -1;
        }
        int r = (c >> 16) & 0xff;
        int g = (c >> 8) & 0xff;
        int b = (c >> 0) & 0xff;
        int minpos = 0;
        int dmin = 256 * 256 * 256;
        int len = colorTab.length;
        // Each pass covers one RGB triple; after two increments i sits on the blue byte, so i / 3
        // is the entry number, e.g. i = 5 gives entry 1.
        for (int i = 0; i < len; ) {
            int dr = r - (colorTab[i++] & 0xff);
            int dg = g - (colorTab[i++] & 0xff);
            int db = b - (colorTab[i] & 0xff);
            int d = dr * dr + dg * dg + db * db;
            int index = i / 3;
            // dmin starts above the largest possible distance, 3 * 255 * 255, so the first used
            // entry always replaces it, and unused entries never win.
            if (usedEntry[index] && (d < dmin)) {
                dmin = d;
                minpos = index;
            }
            i++;
        }
        return minpos;
    }

    /**
     * Extracts the frame's pixels into a byte array "pixels" in b, g, r order.
     */
    protected void getImagePixels() {
        // Sized from width x height, which the image matches after fitToSize.
        pixels = new byte[width * height * 3];
        boolean clearToTransparent = transparentBackground && transparent != null;
        int tc = transparent == null ? 0 : transparent;
        int k = 0;
        for (int i = 0; i < image.length; i++) {
            int p = image[i];
            // With both options on, a pixel whose alpha is below 0x80 takes the transparent colour
            // before quantizing, so it lands on or near the entry findClosest later picks for that
            // colour.
            if (clearToTransparent && ((p >>> 24) < 0x80)) {
                p = tc;
            }
            pixels[k++] = (byte) (p & 0xff); // blue
            pixels[k++] = (byte) ((p >> 8) & 0xff); // green
            pixels[k++] = (byte) ((p >> 16) & 0xff); // red
        }
    }

    /**
     * Writes Graphic Control Extension.
     */
    protected void writeGraphicCtrlExt() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xf9); // GCE label
        out.write(4); // data block size
        int transp, disp;
        if (transparent == null) {
            transp = 0;
            disp = 0; // dispose = no action
        } else {
            transp = 1;
            disp = 2; // force clear if using transparent color
        }
        if (dispose >= 0) {
            disp = dispose & 7; // user override
        }
        // Moves the disposal code into bits 2 to 4 of the packed byte, e.g. 2 becomes 8.
        disp <<= 2;

        // packed fields
        out.write(0 | // 1:3 reserved
                disp | // 4:6 disposal
                0 | // 7 user input - 0 = none
                transp); // 8 transparency flag

        writeShort(delay); // delay x 1/100 sec
        // Written even without a transparent colour; the flag bit is then 0, so readers do not use
        // the index.
        out.write(transIndex); // transparent color index
        out.write(0); // block terminator
    }

    /**
     * Writes Image Descriptor.
     */
    protected void writeImageDesc() throws IOException {
        out.write(0x2c); // image separator
        writeShort(0); // image position x,y = 0,0
        writeShort(0);
        writeShort(width); // image size
        writeShort(height);
        // packed fields
        if (firstFrame) {
            // no LCT - GCT is used for first (or only) frame
            out.write(0);
        } else {
            // specify normal LCT
            out.write(0x80 | // 1 local color table 1=yes
                    0 | // 2 interlace - 0=no
                    0 | // 3 sorted - 0=no
                    0 | // 4-5 reserved
                    palSize); // 6-8 size of color table
        }
    }

    /**
     * Writes Logical Screen Descriptor.
     */
    protected void writeLSD() throws IOException {
        // logical screen size
        writeShort(width);
        writeShort(height);
        // packed fields
        out.write((0x80 | // 1 : global color table flag = 1 (gct used)
                0x70 | // 2-4 : color resolution = 7
                0x00 | // 5 : gct sort flag = 0
                palSize)); // 6-8 : gct size

        out.write(0); // background color index
        out.write(0); // pixel aspect ratio - assume 1:1
    }

    /**
     * Writes Netscape application extension to define repeat count.
     */
    protected void writeNetscapeExt() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xff); // app extension label
        out.write(11); // block size
        writeString("NETSCAPE" + "2.0"); // app id + auth code
        out.write(3); // sub-block size
        out.write(1); // loop sub-block id
        writeShort(repeat); // loop count (extra iterations, 0=repeat forever)
        out.write(0); // block terminator
    }

    /**
     * Writes color table.
     */
    protected void writePalette() throws IOException {
        out.write(colorTab, 0, colorTab.length);
        // Pads with zero bytes to a full 256-entry table, the size the palSize field of 7
        // announces.
        int n = (3 * 256) - colorTab.length;
        for (int i = 0; i < n; i++) {
            out.write(0);
        }
    }

    /**
     * Encodes and writes pixel data.
     */
    protected void writePixels() throws IOException {
        // colorDepth 8 gives the LZW data an initial code size of 8.
        LZWEncoder encoder = new LZWEncoder(width, height, indexedPixels, colorDepth);
        encoder.encode(out);
    }

    /**
     * Write 16-bit value to output stream, LSB first.
     */
    protected void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Writes string to output stream.
     */
    protected void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cut to its low byte, which works for the ASCII strings written here.
            out.write((byte) s.charAt(i));
        }
    }
}
