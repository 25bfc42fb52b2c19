/*
 * Compresses one frame of palette indices into GIF image data. encode writes the initial code
 * size. compress emits variable-width codes, and output packs them least significant bit first
 * into sub-blocks of at most 254 bytes. compress keeps the current string as a code in ent and
 * looks up each (pixel, ent) pair in an open-addressed hash table. A hit extends the string; a
 * miss emits ent, adds the pair as a new code and restarts from the pixel. Once the 4096 codes are
 * used up, the table is cleared and a clear code is sent.
 */
package com.other;

import java.io.IOException;
import java.io.OutputStream;

/**
 * GIF variant of LZW compression (after GIFCOMPR.C by Steve Davies, Jim McKie, Joe Orost and
 * others), writing the image data blocks of one frame. Used by AnimatedGifEncoder.
 */
class LZWEncoder {

    private static final int EOF = -1;

    /**
     * Pixel source; remaining and curPixel track how far nextPixel has read.
     */
    private int imgW, imgH;
    private byte[] pixAry;
    private int initCodeSize;
    private int remaining;
    private int curPixel;

    // GIF image compression - modified Lempel-Ziv
    static final int BITS = 12;
    static final int HSIZE = 5003; // 80% occupancy

    int n_bits; // number of bits/code
    int maxbits = BITS; // user settable max # bits/code
    int maxcode; // maximum code, given n_bits
    /**
     * 4096 is one past the largest 12-bit code, so codes never grow beyond 12 bits.
     */
    int maxmaxcode = 1 << BITS; // should NEVER generate this code

    /**
     * htab holds each slot's key, (pixel << maxbits) + prefix code, or -1 when empty; codetab
     * holds the code assigned to that key in the same slot.
     */
    int[] htab = new int[HSIZE];
    int[] codetab = new int[HSIZE];

    int hsize = HSIZE; // for dynamic table sizing

    int free_ent = 0; // first unused entry

    // block compression parameters -- after all codes are used up, and compression rate
    // changes, start over.
    boolean clear_flg = false;

    /**
     * Code width right after a clear: one more than the pixel bit depth.
     */
    int g_init_bits;

    /**
     * ClearCode is 2^(init_bits - 1), e.g. 256 for 8-bit pixels; EOFCode follows it, and new codes
     * start two above it.
     */
    int ClearCode;
    int EOFCode;

    /**
     * Bits still waiting to be written: the low cur_bits bits of cur_accum.
     */
    int cur_accum = 0;
    int cur_bits = 0;

    int masks[] = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF,
            0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF};

    // Number of characters so far in this 'packet'
    int a_count;

    // Define the storage for the packet accumulator
    byte[] accum = new byte[256];

    /**
     * A depth below 2 is raised to 2, the smallest code size GIF allows.
     */
    LZWEncoder(int width, int height, byte[] pixels, int color_depth) {
        imgW = width;
        imgH = height;
        pixAry = pixels;
        initCodeSize = Math.max(2, color_depth);
    }

    // Add a character to the end of the current packet, and if it is 254 characters, flush the
    // packet to disk.
    void char_out(byte c, OutputStream outs) throws IOException {
        accum[a_count++] = c;
        if (a_count >= 254) {
            flush_char(outs);
        }
    }

    // Clear out the hash table: table clear for block compress
    void cl_block(OutputStream outs) throws IOException {
        cl_hash(hsize);
        // Codes restart just above the clear and end codes; clear_flg makes output write the clear
        // code at the current width and then reset the width to g_init_bits.
        free_ent = ClearCode + 2;
        clear_flg = true;
        output(ClearCode, outs);
    }

    // reset code table
    void cl_hash(int hsize) {
        for (int i = 0; i < hsize; ++i) {
            htab[i] = -1;
        }
    }

    void compress(int init_bits, OutputStream outs) throws IOException {
        int fcode;
        int i;
        int c;
        int ent;
        int disp;
        int hsize_reg;
        int hshift;

        // Set up the globals: g_init_bits - initial number of bits
        g_init_bits = init_bits;

        // Set up the necessary values
        clear_flg = false;
        n_bits = g_init_bits;
        maxcode = MAXCODE(n_bits);

        ClearCode = 1 << (init_bits - 1);
        EOFCode = ClearCode + 1;
        free_ent = ClearCode + 2;

        a_count = 0; // clear packet

        // The first pixel becomes the initial string.
        ent = nextPixel();

        hshift = 0;
        // Counts the doublings that take hsize to 65536 or more (four for 5003), so hshift = 8 - 4
        // = 4, and (c << 4) ^ ent stays below hsize for 8-bit pixels and 12-bit codes.
        for (fcode = hsize; fcode < 65536; fcode *= 2) {
            ++hshift;
        }
        hshift = 8 - hshift; // set hash code range bound

        hsize_reg = hsize;
        cl_hash(hsize_reg); // clear hash table

        output(ClearCode, outs);

        outer_loop:
        while ((c = nextPixel()) != EOF) {
            // The key for the string ent followed by pixel c; e.g. ent 65 and c 66 give (66 << 12)
            // + 65 = 270401.
            fcode = (c << maxbits) + ent;
            i = (c << hshift) ^ ent; // xor hashing

            // Found in its first slot: the string grows and no code is written.
            if (htab[i] == fcode) {
                ent = codetab[i];
                continue;
            } else if (htab[i] >= 0) { // non-empty slot
                // On a collision, probes backwards by hsize - i, wrapping around, until it finds
                // the key or an empty slot; at i == 0 that step would be hsize and return to the
                // same slot, so it becomes 1.
                disp = hsize_reg - i; // secondary hash (after G. Knott)
                if (i == 0) {
                    disp = 1;
                }
                do {
                    if ((i -= disp) < 0) {
                        i += hsize_reg;
                    }
                    if (htab[i] == fcode) {
                        ent = codetab[i];
                        continue outer_loop;
                    }
                } while (htab[i] >= 0);
            }
            // Not found: the longest known string is written, and the search restarts from the
            // current pixel; i is the empty slot where the probe stopped, which stores the new
            // string.
            output(ent, outs);
            ent = c;
            // When all codes below 4096 are taken, no entry is added, and a clear code resets the
            // table instead.
            if (free_ent < maxmaxcode) {
                codetab[i] = free_ent++; // code -> hashtable
                htab[i] = fcode;
            } else {
                cl_block(outs);
            }
        }
        // Put out the final code.
        output(ent, outs);
        output(EOFCode, outs);
    }

    void encode(OutputStream os) throws IOException {
        // The minimum code size byte comes before the data sub-blocks, and the zero byte after
        // them ends the image data.
        os.write(initCodeSize); // write "initial code size" byte
        remaining = imgW * imgH; // reset navigation variables
        curPixel = 0;
        // Codes start one bit wider than the pixels, leaving room for the clear and end codes.
        compress(initCodeSize + 1, os); // compress and write the pixel data
        os.write(0); // write block terminator
    }

    // Flush the packet to disk, and reset the accumulator
    void flush_char(OutputStream outs) throws IOException {
        // Empty packets are not written, since a zero count byte would end the data.
        if (a_count > 0) {
            outs.write(a_count);
            outs.write(accum, 0, a_count);
            a_count = 0;
        }
    }

    final int MAXCODE(int n_bits) {
        return (1 << n_bits) - 1;
    }

    // Return the next pixel from the image
    private int nextPixel() {
        // Returns EOF once all imgW x imgH pixels have been read.
        if (remaining == 0) {
            return EOF;
        }
        --remaining;
        byte pix = pixAry[curPixel++];
        // Masked so that indices above 127 come out as 128 to 255, not as negative numbers.
        return pix & 0xff;
    }

    void output(int code, OutputStream outs) throws IOException {
        // Keeps only the cur_bits bits still pending; the higher bits have already been sent.
        cur_accum &= masks[cur_bits];

        if (cur_bits > 0) {
            // The new code goes above the pending bits; e.g. 3 pending bits plus a 9-bit code make
            // 12 bits, so one byte is written and 4 bits are kept.
            cur_accum |= (code << cur_bits);
        } else {
            cur_accum = code;
        }

        cur_bits += n_bits;

        while (cur_bits >= 8) {
            char_out((byte) (cur_accum & 0xff), outs);
            cur_accum >>= 8;
            cur_bits -= 8;
        }

        // If the next entry is going to be too big for the code size, then increase it, if
        // possible.
        if (free_ent > maxcode || clear_flg) {
            // After a clear, the width drops back to the initial size.
            if (clear_flg) {
                maxcode = MAXCODE(n_bits = g_init_bits);
                clear_flg = false;
            } else {
                // The width grows once the next new code no longer fits; e.g. free_ent 512 with 9
                // bits (maxcode 511) makes the width 10.
                ++n_bits;
                // At 12 bits, maxcode becomes 4096, which free_ent never exceeds, so the width
                // stays at 12 until compress clears the table.
                if (n_bits == maxbits) {
                    maxcode = maxmaxcode;
                } else {
                    maxcode = MAXCODE(n_bits);
                }
            }
        }

        if (code == EOFCode) {
            // At EOF, write the rest of the buffer.
            while (cur_bits > 0) {
                char_out((byte) (cur_accum & 0xff), outs);
                cur_accum >>= 8;
                cur_bits -= 8;
            }
            // Sends the last partial sub-block.
            flush_char(outs);
        }
    }
}
