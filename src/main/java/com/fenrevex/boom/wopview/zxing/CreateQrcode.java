/*
 * Turns text into a QR code bitmap. ZXing's QRCodeWriter builds a module matrix already scaled to
 * the requested pixel size, and each matrix cell is copied into an ARGB pixel array that becomes
 * the bitmap. Every failure, whether caught from the writer or found in the guard, ends in null,
 * so a null check is all a caller needs.
 */
package com.fenrevex.boom.wopview.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes as bitmaps: black modules on white.
 */
public class CreateQrcode {

    /**
     * A width x height QR code of the content (UTF-8, high error correction) with a quiet zone of
     * margin modules; null for empty content, a non-positive size or content too long to encode.
     */
    public static Bitmap createQRImage(String content, int width, int height, int margin) {
        // These cases are checked before the writer is called, and they return null just like the
        // caught exceptions below.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A negative margin is clamped to 0, so the code then fills the whole bitmap with no
            // quiet zone.
            hints.put(EncodeHintType.MARGIN, Math.max(margin, 0));
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row-major: pixel (x, y) sits at y * width + x, so (3, 2) in a
            // 100-wide image is index 203. The same stride, width, is passed to setPixels below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
