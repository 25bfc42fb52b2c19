/*
 * Two input paths lead to the same decoder. A picked image is loaded by
 * decodeSampledBitmapFromFile, converted to NV21 bytes by getYUV420sp and passed to decodeImage.
 * Camera frames already arrive as NV21 and go to decodeImage directly. decodeImage reads only the
 * luminance plane, and its hints limit it to QR codes, ask it to try harder and read the text as
 * UTF-8.
 */
package com.telmetia.app.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR decoding of still images and camera frames with ZXing.
 */
public class QrUtils {

    private QrUtils() {
    }

    /**
     * Decodes the file with a power-of-two sample size so that the result is not much larger
     * than reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded, as BitmapFactory does.
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample size while halving the image once more would still cover the
        // requested size. For example, 4000x3000 for 1000x750 gives halves of 2000x1500. At sizes
        // 1 and 2 these still cover 1000x750, so the sample size reaches 4. At 4 they become
        // 500x375, so the loop stops and the image decodes at 1000x750.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The bitmap as NV21 (YUV420sp) bytes: a full-size Y plane followed by interleaved V/U at
     * quarter size. Only the Y plane matters for decoding, but the layout matches camera frames.
     */
    public static byte[] getYUV420sp(int inputWidth, int inputHeight, Bitmap scaled) {
        // Pixels are read at the given size, so scaled must be at least inputWidth by inputHeight.
        int[] argb = new int[inputWidth * inputHeight];
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        // Odd sizes are rounded up to even so every 2x2 block has its own V/U pair. For example,
        // 101x75 gives a 102x76 buffer of 11628 bytes.
        int requiredWidth = inputWidth % 2 == 0 ? inputWidth : inputWidth + 1;
        int requiredHeight = inputHeight % 2 == 0 ? inputHeight : inputHeight + 1;
        // The extra row and column of an odd size stay zero.
        byte[] yuv = new byte[requiredWidth * requiredHeight * 3 / 2];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight, requiredWidth);
        return yuv;
    }

    private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height, int stride) {
        // Chroma starts right after the padded luminance plane.
        int frameSize = stride * (height % 2 == 0 ? height : height + 1);
        int uvIndex = frameSize;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int r = (argb[index] >> 16) & 0xff;
                int g = (argb[index] >> 8) & 0xff;
                int b = argb[index] & 0xff;
                index++;
                // Integer BT.601 conversion to limited range, with +128 for rounding before the
                // shift; Y falls in 16..235.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                yuv420sp[j * stride + i] = (byte) clamp(y);
                // Chroma is taken from the top-left pixel of each 2x2 block, V before U as NV21
                // orders them. The length check keeps the writes inside the buffer.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv420sp.length) {
                    yuv420sp[uvIndex++] = (byte) clamp(v);
                    yuv420sp[uvIndex++] = (byte) clamp(u);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Looks for a QR code in the luminance of a YUV frame, first with the hybrid binarizer, then
     * with the global-histogram one (better for large uniform images). Null when none is found.
     */
    public static Result decodeImage(byte[] data, int width, int height) {
        // Rejects input too short for one full luminance plane before ZXing sees it.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // The crop covers the whole frame, and false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints());
        try {
            // The hybrid binarizer thresholds local blocks. NotFoundException falls through to the
            // second attempt; any other failure, such as a checksum or format error, ends with
            // null.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // Clears the reader's state before the second attempt.
            reader.reset();
        } catch (Exception e) {
            reader.reset();
            return null;
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private static Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at the cost of speed.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }
}
