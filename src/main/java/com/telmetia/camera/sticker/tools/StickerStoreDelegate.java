/*
 * Turns local images into stickers for the current user. Each upload method builds an RxJava chain
 * that checks the per-user limit and duplicates, prepares a file, posts it through uploadPhoto and
 * turns the server reply into a StoreModel through transform. Duplicates are found by the MD5
 * digest of the prepared file, compared against StoreModel rows in the ObjectBox store. The
 * duplicate, count and sort queries filter those rows by the booId read when the delegate is
 * created. saveSticker is a separate step that converts a StoreModel and hands it to
 * StickerService; no method in this class writes StoreModel rows itself.
 */
package com.telmetia.camera.sticker.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.BitmapUtil;
import com.telmetia.app.util.LogUtil;
import com.telmetia.camera.sticker.exception.CompressException;
import com.telmetia.camera.sticker.exception.UploadException;
import com.telmetia.camera.sticker.model.StoreModel;
import com.telmetia.camera.sticker.model.StoreModel_;
import com.telmetia.camera.sticker.model.StoreStickerModel;
import com.telmetia.camera.sticker.service.sticker.StickerService;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.EmptyUtil;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.friendssdk.localalgorithm.util.UploadUtil;
import com.telmetia.friendssdk.server.NetworkManager;
import com.telmetia.my.compressImage.Luban;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerStoreDelegate {
    private static final String TAG = "StickerStoreDelegate";
    /**
     * Service that saveSticker hands the converted model to; each delegate has its own instance.
     */
    private StickerService mStickerService = new StickerService();
    /**
     * ObjectBox store taken from the application in the constructor; the duplicate, count and sort
     * queries below read StoreModel rows from it.
     */
    private BoxStore mBoxStore;
    public StickerStoreDelegate() {
        mBoxStore = BooApplication.getInstance().getBoxStore();
    }

    /**
     * Per-user ceiling checked by isOutOfMaxCount: once 300 rows are stored for booId, the next
     * upload fails with code 1003.
     */
    private static final int STICKER_MAX_COUNT = 300;

    /**
     * Read once when the delegate is built, so queries keep filtering by this id even if the
     * registered id changes later; a new delegate is needed to pick up a different id.
     */
    private String booId = PreferenceManager.getInstance().getRegisterBooId();

    /**
     * Emits the JSONObject reply from StickerService.saveStickers for one model. A null model, or
     * one that StoreStickerModel.transform turns into null, ends the stream with an error instead.
     */
    public Observable<JSONObject> saveSticker(StoreModel model) {
        return Observable.create(new ObservableOnSubscribe<StoreModel>() {
            @Override
            public void subscribe(ObservableEmitter<StoreModel> oe) throws Exception {
                // Nothing is emitted once the subscriber has disposed, so a cancelled subscription
                // gets neither a value nor an error.
                if(!oe.isDisposed()) {
                    if (model == null) {
                        oe.onError(new Exception("StoreModel is null"));
                        return;
                    }
                    oe.onNext(model);
                    oe.onComplete();
                }
            }
        }).flatMap(new Function<StoreModel, ObservableSource<JSONObject>>() {
            @Override
            public ObservableSource<JSONObject> apply(StoreModel model) throws Exception {
                StoreStickerModel storeStickerModel = StoreStickerModel.transform(model);
                if(storeStickerModel == null) {
                    return Observable.error(new Exception("StoreModel invalid"));
                }
                // The service takes a list, so the one converted model is wrapped in a
                // single-element list.
                List<StoreStickerModel> list = new ArrayList<>();
                list.add(storeStickerModel);
                return mStickerService.saveStickers(list);
            }
        });
    }

    /**
     * Static-image chain: limit check, Luban, shrink to fit 240 by 240, duplicate check, upload,
     * transform. The emitted StoreModel carries the MD5 of the shrunken cache file, not of the
     * file at path.
     */
    public Observable<StoreModel> uploadStickerStatic(Context context, String path) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> oe) throws Exception {
                if(!oe.isDisposed()) {
                    // An empty or null path fails before any store query or file work.
                    if(TextUtils.isEmpty(path)) {
                        oe.onError(new Exception("static imge path is null"));
                        return;
                    }
                    if(isOutOfMaxCount()) {
                        oe.onError(new UploadException(1003, "upload out of max count 300"));
                        return;
                    }
                    // Luban is called inline in subscribe, so it runs on the subscribing thread;
                    // the File it returns is what the next step decodes.
                    File file = Luban.with(context).load(path).get(path);
                    oe.onNext(file);
                    oe.onComplete();
                }
            }
        }).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                // Glide's fitCenter keeps the aspect ratio, e.g. 960 by 480 becomes 240 by 120.
                // The result is written as a new file in the app cache directory, and that file
                // replaces the input for the rest of the chain.
                final Bitmap inBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // scale to fit within 240 * 240
                final Bitmap bitmap = TransformationUtils.fitCenter(new BitmapPoolAdapter(), inBitmap, 240, 240);
                file = BitmapUtil.saveToFile(bitmap, context.getCacheDir());
                return file;
            }
        }).flatMap(new Function<File, ObservableSource<StoreModel>>() {
            @Override
            public ObservableSource<StoreModel> apply(final File file) throws Exception {
                // A null or missing output file ends the chain with code 103.
                if(EmptyUtil.isNotEmpty(file) && file.exists()) {
                    // The duplicate check is per user and uses the digest of the shrunken file, so
                    // an image whose processed bytes were uploaded before is rejected with code
                    // 101.
                    if(hasUpload(file)) {
                        return Observable.error(new CompressException(101, "file has upload"));
                    }
                    // The server reply string is mapped to a model; if transform returns null,
                    // RxJava 2's map signals a NullPointerException to the subscriber.
                    return uploadPhoto(file).map(new Function<String, StoreModel>() {
                        @Override
                        public StoreModel apply(String s) throws Exception {
                            return transform(file, s);
                        }
                    });
                } else {
                    return Observable.error(new CompressException(103, "invalid file"));
                }
            }
        });
    }

    /**
     * GIF chain: there is no resizing, so the original file is uploaded and its MD5 becomes the
     * sticker id.
     */
    public Observable<StoreModel> uploadStickerGif(String path) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                if(!e.isDisposed()) {
                    if(isOutOfMaxCount()) {
                        e.onError(new UploadException(1003, "upload out of max count " + STICKER_MAX_COUNT));
                        return;
                    }
                    File gifFile = new File(path);
                    // Files above 512 * 1024 = 524288 bytes fail with code 102. A missing file has
                    // length 0, so it passes here and later fails the exists check with code 103.
                    if(gifFile.length() > 512 * 1024) {
                        e.onError(new CompressException(102, "gif image size to large"));
                        return;
                    }
                    String stickerId = DigestUtils.getFileMD5String(gifFile);
                    // This query matches the digest against the rows of every user, while
                    // hasUpload below repeats the check limited to booId. A GIF already stored
                    // under any user is therefore rejected with code 101.
                    List<StoreModel> list = mBoxStore.boxFor(StoreModel.class).query().equal(StoreModel_.stickerId, stickerId).build().find();
                    if(EmptyUtil.isNotEmpty(list)) {
                        e.onError(new CompressException(101, "file has upload"));
                        return;
                    }
                    e.onNext(gifFile);
                    e.onComplete();
                }
            }
        }).flatMap(new Function<File, ObservableSource<StoreModel>>() {
            @Override
            public ObservableSource<StoreModel> apply(final File file) throws Exception {
                if(EmptyUtil.isNotEmpty(file) && file.exists()) {
                    if(hasUpload(file)) {
                        return Observable.error(new CompressException(101, "file has upload"));
                    }
                    return uploadPhoto(file).map(new Function<String, StoreModel>() {
                        @Override
                        public StoreModel apply(String s) throws Exception {
                            return transform(file, s);
                        }
                    });
                } else {
                    return Observable.error(new CompressException(103, "invalid file"));
                }
            }
        });
    }

    /**
     * Same chain as uploadStickerGif, but with no size limit on the GIF.
     */
    public Observable<StoreModel> uploadChatroomStickerGif(String path) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                if(!e.isDisposed()) {
                    if(isOutOfMaxCount()) {
                        e.onError(new UploadException(1003, "upload out of max count " + STICKER_MAX_COUNT));
                        return;
                    }
                    File gifFile = new File(path);
                    String stickerId = DigestUtils.getFileMD5String(gifFile);
                    List<StoreModel> list = mBoxStore.boxFor(StoreModel.class).query().equal(StoreModel_.stickerId, stickerId).build().find();
                    if(EmptyUtil.isNotEmpty(list)) {
                        e.onError(new CompressException(101, "file has upload"));
                        return;
                    }
                    e.onNext(gifFile);
                    e.onComplete();
                }
            }
        }).flatMap(new Function<File, ObservableSource<StoreModel>>() {
            @Override
            public ObservableSource<StoreModel> apply(final File file) throws Exception {
                if(EmptyUtil.isNotEmpty(file) && file.exists()) {
                    if(hasUpload(file)) {
                        return Observable.error(new CompressException(101, "file has upload"));
                    }
                    return uploadPhoto(file).map(new Function<String, StoreModel>() {
                        @Override
                        public StoreModel apply(String s) throws Exception {
                            return transform(file, s);
                        }
                    });
                } else {
                    return Observable.error(new CompressException(103, "invalid file"));
                }
            }
        });
    }

    /**
     * Builds the model from an upload reply shaped as data.photoUrl; a reply missing either key
     * yields null. The sticker id is the MD5 of the uploaded file, so it matches what hasUpload
     * computes for the same file.
     */
    private StoreModel transform(File file, String response) throws IOException {
        LogUtil.d(TAG, "upload result: " + response);
        StoreModel model = new StoreModel();
        String stickerId = DigestUtils.getFileMD5String(file);
        model.setStickerId(stickerId);
        JSONObject jsonObj = JSONObject.parseObject(response);
        if(jsonObj.containsKey("data")) {
            JSONObject data = jsonObj.getJSONObject("data");
            if(data.containsKey("photoUrl")) {
                String imageUrl = data.getString("photoUrl");
                // The kind comes from the returned URL, not the local file. A URL that
                // ImageUtils.isGif accepts fills animationUrl with type gif; anything else fills
                // staticUrl with type png.
                if(ImageUtils.isGif(imageUrl)) {
                    model.setType("gif");
                    model.setAnimationUrl(imageUrl);
                } else {
                    model.setType("png");
                    model.setStaticUrl(imageUrl);
                }
            } else {
                model = null;
            }
        } else {
            model = null;
        }
        return model;
    }

    /**
     * Posts the file with its MD5 to NetworkManager.Uri_Upload_Photo and emits the raw reply
     * string. The upload runs inside subscribe, so it blocks whichever thread subscribes.
     */
    private Observable<String> uploadPhoto(final File photoFile) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if(!e.isDisposed()) {
                    String path = photoFile.getAbsolutePath();
                    String result = null;
                    // The uploader is chosen from the local path, testing GIF first and then
                    // static image types; any other type fails with code 1001 before any network
                    // call.
                    if (ImageUtils.isGif(path)) {
                        result = UploadUtil.uploadGifFile(photoFile, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(photoFile));
                    } else if (ImageUtils.isStaticImage(path)) {
                        result = UploadUtil.uploadPhotoFile(photoFile, NetworkManager.Uri_Upload_Photo, DigestUtils.getFileMD5String(photoFile));
                    } else {
                        e.onError(new UploadException(1001, "no support image type"));
                        return;
                    }
                    // A null or empty reply counts as a failed upload, code 1002.
                    if(TextUtils.isEmpty(result)) {
                        e.onError(new UploadException(1002, "upload failed"));
                    } else {
                        e.onNext(result);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * True when a StoreModel for booId already has this file's MD5 as its sticker id; reading the
     * file to compute the digest can throw IOException.
     */
    public boolean hasUpload(File file) throws IOException {
        LogUtil.d(TAG, "hasUpload: file path: " + file);
        String stickerId = DigestUtils.getFileMD5String(file);
        LogUtil.d(TAG, "hasUpload: file path: stickerId===" + file);
        List<StoreModel> list = mBoxStore.boxFor(StoreModel.class).query()
                .equal(StoreModel_.userBooId, booId).and()
                .equal(StoreModel_.stickerId, stickerId)
                .build().find();
        return list != null && list.size() > 0;
    }
    public boolean hasUpload(String path) throws IOException {
        LogUtil.d(TAG, "hasUpload: path: " + path);
        return hasUpload(new File(path));
    }
    /**
     * Same per-user lookup as hasUpload, for callers that already have the digest.
     */
    public boolean hasUploadById(String stickerId) {
        List<StoreModel> list = mBoxStore.boxFor(StoreModel.class).query()
                .equal(StoreModel_.userBooId, booId).and()
                .equal(StoreModel_.stickerId, stickerId)
                .build().find();
        return list != null && list.size() > 0;
    }

    /**
     * Counts only booId's rows, and a count of 300 or more means full: with 299 stored the 300th
     * upload is allowed, with 300 stored the 301st is refused.
     */
    public boolean isOutOfMaxCount() {
        return mBoxStore.boxFor(StoreModel.class).query().equal(StoreModel_.userBooId, booId).build().count() >= STICKER_MAX_COUNT;
    }
    /**
     * Returns the lowest sort value among booId's rows, or 0 when the box holds no StoreModel at
     * all. The emptiness test loads every row of every user, while the minimum is taken over
     * booId's rows only.
     */
    public int getMinSort() {
        List<StoreModel> list = BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).getAll();
        LogUtil.d(TAG,"getMinSort, list.size: "+list.size());
        return EmptyUtil.isNotEmpty(list) ? (int) BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).query().equal(StoreModel_.userBooId, booId).build().property(StoreModel_.sort).min() : 0;
    }
    /**
     * Highest sort value among booId's rows, with the same whole-box emptiness test and 0 fallback
     * as getMinSort.
     */
    public int getMaxSort() {
        List<StoreModel> list = BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).getAll();
        LogUtil.d(TAG,"getMaxSort, list.size: "+list.size());
        return EmptyUtil.isNotEmpty(list) ? (int) BooApplication.getInstance().getBoxStore().boxFor(StoreModel.class).query().equal(StoreModel_.userBooId, booId).build().property(StoreModel_.sort).max() : 0;
    }
}
