/*
 * Exposes a crop of a camera frame's Y plane to ZXing as greyscale luminance. getRow and getMatrix
 * copy bytes out of the shared frame array by row offset. crop makes a new source over the same
 * array with the offsets added. renderCroppedGreyscaleBitmap turns the same crop into a visible
 * grey image. The frame array is stored without a copy, so later writes to it show through every
 * source built on it.
 */
package com.fenrevex.boom.wopview.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance of a camera preview frame in a planar YUV format (NV21 and the like): the first
 * dataWidth x dataHeight bytes are the Y plane, which is what the decoder reads. The source may be
 * a rectangle (left, top, width, height) of the frame.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    /**
     * The whole frame, shared by every crop made from this source. Only the first dataWidth *
     * dataHeight bytes are read.
     */
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
                                    int width, int height) {
        super(width, height);
        // Checks the right and bottom edges of the crop against the frame. For example, left 100
        // with width 600 on a 640-wide frame fails, since 700 > 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough. Bytes past width in a longer buffer
        // are left as they were.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Finds where row y of the crop starts in the frame. With dataWidth 640, top 50 and left
        // 20, row 0 starts at 50 * 640 + 20 = 32020.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(yuvData, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // When the crop is the whole frame, the frame array itself is returned rather than a copy,
        // so writes to the result change the frame.
        if (width == dataWidth && height == dataHeight) {
            return yuvData;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;
        // The rows of a full-width crop lie next to each other in the frame, so a single copy from
        // the first crop row is enough.
        if (width == dataWidth) {
            System.arraycopy(yuvData, inputOffset, matrix, 0, area);
            return matrix;
        }
        // Otherwise each row is copied separately: the input advances by the frame stride and the
        // output by the crop width.
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuvData, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // The new offsets are relative to this crop, so they are added to its own left and top.
        // The constructor then rechecks the new rectangle against the frame.
        return new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, this.left + left, this.top + top, width, height);
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public int getDataHeight() {
        return dataHeight;
    }

    /**
     * The source as a grey bitmap, for showing what was scanned.
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] yuv = yuvData;
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = yuv[inputOffset + x] & 0xff;
                // The unsigned luminance byte is repeated into R, G and B by multiplying by
                // 0x010101, with alpha set opaque. For example, grey 0x80 gives 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
