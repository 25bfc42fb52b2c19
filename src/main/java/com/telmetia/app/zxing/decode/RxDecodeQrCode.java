/*
 * Decodes a QR code from an image file path as an RxJava Observable. On subscribe it reads the
 * image bounds, decodes a downsampled bitmap through QrUtils, converts it to YUV420sp bytes and
 * passes them to the decoder. Each failed step ends the stream with onError, and a success emits
 * one Result and then completes. The work runs on whatever thread subscribes unless the caller
 * adds subscribeOn.
 */
package com.telmetia.app.zxing.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.telmetia.app.zxing.utils.QrUtils;
import com.telmetia.common.util.EmptyUtil;
import com.google.zxing.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxDecodeQrCode {

    /**
     * Target size passed to the sampled decoder: images narrower than 1080 pixels ask for 256,
     * wider ones for 512.
     */
    private static final int MAX_PICTURE_PIXEL_720 = 256;
    private static final int MAX_PICTURE_PIXEL_1080 = 512;

    public static Observable<Result> decodeQrCode(final String imagePath) {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                // Skips all work if the subscriber has already disposed before subscribe runs.
                if (e.isDisposed()) {
                    return;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    e.onError(new Exception("image path is null"));
                    return;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decode fills outWidth without allocating pixels; Android sets it to
                // -1 if the file can't be decoded, which falls into the 256 branch.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                Bitmap bitmap = null;
                // Only the width picks the target, e.g. a 1920-wide photo requests 512 and a
                // 720-wide one requests 256.
                if (options.outWidth >= 1080) {
                    bitmap = QrUtils.decodeSampledBitmapFromFile(imagePath, MAX_PICTURE_PIXEL_1080, MAX_PICTURE_PIXEL_1080);
                } else {
                    bitmap = QrUtils.decodeSampledBitmapFromFile(imagePath, MAX_PICTURE_PIXEL_720, MAX_PICTURE_PIXEL_720);
                }
                if (EmptyUtil.isEmpty(bitmap)) {
                    e.onError(new Exception("invalide image for bitmap"));
                    return;
                }
                // decodeImage takes YUV420sp bytes, so the bitmap's pixels are converted first.
                byte[] mData = QrUtils.getYUV420sp(bitmap.getWidth(), bitmap.getHeight(), bitmap);
                int mWidth = bitmap.getWidth();
                int mHeight = bitmap.getHeight();
                if (EmptyUtil.isEmpty(mData) || mWidth == 0 || mHeight == 0) {
                    e.onError(new Exception("invalide image"));
                    return;
                }
                Result result = QrUtils.decodeImage(mData, mWidth, mHeight);
                // No code found is reported as an error, not as an empty completion, so
                // subscribers must handle onError.
                if (EmptyUtil.isEmpty(result)) {
                    e.onError(new Exception("decode image failed"));
                } else {
                    e.onNext(result);
                    e.onComplete();
                }
            }
        });
    }
}
