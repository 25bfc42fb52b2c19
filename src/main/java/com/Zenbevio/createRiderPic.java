/*
 * Builds a base64 PNG sheet of rider pose frames for the registered user's avatar and returns it
 * through IcreateRiderPicChangedListener. createRiderPic checks that the companion app is
 * installed and that avatar data exists, then reuses the saved rider.png when Character.json has
 * the same CRC32 as its Characterold.json copy. Otherwise it has the unityclass bridge render
 * frames into savepath; when the bridge calls back, createElves tiles the frames on an IO thread
 * and saves rider.png. Each finished sheet copies Character.json over Characterold.json, so the
 * next call can take the cached path. The listener should be registered with addChangeListener
 * before createRiderPic, since the later callbacks call it without a null check.
 */
package com.Zenbevio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.app.util.AppUtil;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.util.LogUtil;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class createRiderPic {
    private String savepath = "";
    private static final String BOOMOJI_PACKAGE_NAME = "com.telmetia.boomoji";
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    private String saveRiderPath = "";
    private String jsonpath = "";
    private String getJsonpathold = "";
    private boolean isSuccess = false;
    private static final int picwidth = 256;

    public interface IcreateRiderPicChangedListener {
        void isnotAvilible();

        void isnotuseboomoji();

        void scuess(String base64Pic);

        void onFile();
    }

    private IcreateRiderPicChangedListener mIcreateRiderPicChangedListener = null;

    /**
     * getstickerPicPath is joined directly with "motuo_pose", so it must end with a separator for
     * rider.png to land inside that folder.
     */
    public createRiderPic() {
        String filename = "motuo_pose";
        String GifSAVEPATH = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerPicPath();
        savepath = GifSAVEPATH + filename;
        saveRiderPath = savepath + "/rider.png";
    }


    public void createRiderPic() {
        // Cleared so the 10-second timeout judges only the current run.
        isSuccess = false;
        // The check stops the call only when a listener is set; with no listener, creation goes on
        // even if the app is missing. The same holds for the next check.
        if (!isAvilible() && mIcreateRiderPicChangedListener != null) {
            mIcreateRiderPicChangedListener.isnotAvilible();
            return;
        }

        if (!isboomojiuse() && mIcreateRiderPicChangedListener != null) {
            mIcreateRiderPicChangedListener.isnotuseboomoji();
            return;
        }

        String booid = PreferenceManager.getInstance().getRegisterBooId();
        jsonpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/Character.json";
        getJsonpathold = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/Characterold.json";

        // Takes the cached sheet only when the json is unchanged and rider.png exists; otherwise
        // it renders again.
        if(apnDbUpdateNeeded()==false)
        {
            File file = new File(saveRiderPath);

            if (file != null && file.exists()) {
                Log.e("createRiderPic","createRiderPic jjjsdfs");
                drawpicbase(saveRiderPath);
                return;
            }
        }



        String sex = PreferenceManager.getInstance().getBoomojiSex();
        String unzipPath = "";
        // "1" picks the male bundle and "2" the female one; any other value returns with no
        // callback at all.
        if (sex.equals("1")) {
            unzipPath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + "motuo_pose_sticker_android/male/motuo_pose";
        } else if (sex.equals("2")) {
            unzipPath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + "motuo_pose_sticker_android/female/motuo_pose";
        } else {
            return;
        }

        File file = new File(savepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Frames are requested at 512 by 512 and 10 per second, passed as strings, before
        // setbundlepath and resume start the render.
        unityclass.getMunityclass(null);
        unityclass.getMunityclass(null).SetCurrentGifBundlePath(unzipPath);
        unityclass.getMunityclass(null).SetCurrentRenderGifSaveFolder(savepath);
        unityclass.getMunityclass(null).SetCurrentGifFrameHeight("512");
        unityclass.getMunityclass(null).SetCurrentGifFrameWidth("512");
        unityclass.getMunityclass(null).SetCurrentGifFrameRate("10");
        unityclass.getMunityclass(null).setbundlepath();
        unityclass.getMunityclass(null).resume();

        Logger.d("==boomoji== sticker   传递给unity序列帧 " + unzipPath + " name:" + savepath);

        // Report a failure if Unity has not delivered the frames within 10 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSuccess == false) {
                    mIcreateRiderPicChangedListener.onFile();
                    isSuccess = false;
                }
            }
        }, 10 * 1000);


        // An empty path reports onFile and sets isSuccess, so the pending timeout stays silent. A
        // path starts tiling; a callback that arrives after the timeout still tiles, so onFile may
        // be followed by scuess.
        unityclass.getMunityclass(null).addChangeListener(new unityclass.IunityclassChangedListener() {
            @Override
            public void unityReloadData(String path) {
                Logger.d("==boomoji== sticker   完成unity序列帧 " + path);
                if (path == null || path.length() == 0) {
                    mIcreateRiderPicChangedListener.onFile();
                    isSuccess = true;
                    return;
                }

                isSuccess = true;

                createElves(path);

            }
        });

    }

    /**
     * The sheet reaches the listener through scuess inside drawpic, on the IO thread rather than
     * the main thread; onNext ignores the value, and errors are only logged, with no listener
     * call.
     */
    private void createElves(String path) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                String base64png = drawpic(path);

                observableEmitter.onNext(base64png);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String conversations) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e("------copy", "erro");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Lays frames out four to a row in 256-pixel cells on a 1024 by 1024 canvas, saves it to
     * saveRiderPath and returns the same image as base64.
     */
    private String drawpic(String path) {
        final int width = 1024;
        final int height = 1024;

        Bitmap bitmapsave = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        Canvas canvas = new Canvas(bitmapsave);

        // Stops at the first missing index, so frames must be numbered from 0 with no gaps, for
        // example 0.png, 1.png and so on.
        for (int i = 0; i < 30; i++) {
            String Picpath = path + "/" + i + ".png";
            File file = new File(Picpath);

            if (file.exists() == false) {
                break;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            //设置采样率
            options.inSampleSize = 2;
            // A sample size of 2 halves each side, so a 512 by 512 frame decodes to a 256 by 256
            // tile that fills one cell.
            Bitmap bitmap = BitmapFactory.decodeFile(Picpath, options);
            Log.e("drawpic", "drawpic width:" + bitmap.getWidth());

            // Frame i goes to column i % 4 and row i / 4; for example i = 13 gives column 1 and
            // row 3, drawn at left 256 and top 768.
            int x = i % 4;
            int y = i / 4;

            int left = x * 256;
            int top = y * 256;

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, left, top, paint);
                bitmap.recycle();
            }

        }
        try {


            // The parent folders and the file are created on the first save; later saves overwrite
            // rider.png.
            File file = new File(saveRiderPath);
            if (file.exists() == false) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            bitmapsave.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();

            if (bitmapsave != null && !bitmapsave.isRecycled()) {
                bitmapsave.recycle();
                bitmapsave = null;
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapsave.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();

        // Records the json that was rendered, so apnDbUpdateNeeded returns false on the next call
        // and the cached sheet is used.
        copyfile(new File(jsonpath), new File(getJsonpathold), true);

        // Base64.DEFAULT wraps the output with line breaks, so the listener receives a multi-line
        // string.
        String ba64pic = Base64.encodeToString(b, Base64.DEFAULT);

        mIcreateRiderPicChangedListener.scuess(ba64pic);

        return ba64pic;
    }

    /**
     * Cached path: decodes rider.png, encodes it again as PNG, refreshes the json copy and calls
     * scuess on the caller's thread.
     */
    private String drawpicbase(String path) {

        Bitmap bitmap = BitmapFactory.decodeFile(path);


        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();

        copyfile(new File(jsonpath), new File(getJsonpathold), true);

        String ba64pic = Base64.encodeToString(b, Base64.DEFAULT);

        mIcreateRiderPicChangedListener.scuess(ba64pic);
        bitmap.recycle();

        return ba64pic;
    }

    /**
     * Each read through CheckedInputStream updates the CRC, so draining the file in 128-byte
     * chunks until read returns -1 gives the checksum of the whole content. Errors on close are
     * ignored.
     */
    public static long checksumCrc32(File file) throws FileNotFoundException,
            IOException {
        CRC32 checkSummer = new CRC32();
        CheckedInputStream cis = null;
        try {
            cis = new CheckedInputStream(new FileInputStream(file), checkSummer);
            byte[] buf = new byte[128];
            while (cis.read(buf) >= 0) {
            }
            return checkSummer.getValue();
        }  finally {
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * True when the old copy is missing, the checksums differ, or either file fails to read (the
     * exception is printed and the value stays true). Right after a render both files match, so it
     * returns false.
     */
    private boolean apnDbUpdateNeeded() {

        File File1 = new File(jsonpath);
        File fileold = new File(getJsonpathold);
        boolean dbUpdateNeeded = true;

        if (fileold.exists() == false) {
            dbUpdateNeeded = true;
        } else {
            try {

                long newChecksum = checksumCrc32(File1);
                long oldChecksum = checksumCrc32(fileold);

                if (newChecksum == oldChecksum) {
                    dbUpdateNeeded = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dbUpdateNeeded;

    }

    /**
     * Overwrites toFile in 1024-byte chunks and does nothing when fromFile is missing or not a
     * plain file. mkdir creates only one missing parent level, so a deeper missing path makes the
     * output stream fail, which is caught and printed.
     */
    public static void copyfile(File fromFile, File toFile, Boolean rewrite) {

        if (!fromFile.exists() || !fromFile.isFile()) {
            return;
        }

        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdir();
        }


        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {

            //新建文件输入输出流对象
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;

            //边读边写
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }

            fosfrom.close();
            fosto.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the companion app named by BOOMOJI_PACKAGE_NAME is installed.
     */
    private boolean isAvilible() {
        return AppUtil.isAvilible(BooApplication.getInstance(), BOOMOJI_PACKAGE_NAME);
    }

    /**
     * Needs both the downloaded flag from preferences and an existing Character.json. Calling it
     * also stores that flag in UtilCameraClass.isboomojimyjson.
     */
    private boolean isboomojiuse() {
        UtilCameraClass.isboomojimyjson = PreferenceManager.getInstance().getBoomojiDownLoad();
        String booid = PreferenceManager.getInstance().getRegisterBooId();
        String path = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + booid + "/Character.json";
        File file = new File(path);

        if (file.exists() && UtilCameraClass.isboomojimyjson) {

            return true;
        } else {
            return false;
        }

    }


    public void addChangeListener(IcreateRiderPicChangedListener listener) {
        mIcreateRiderPicChangedListener = listener;
    }

    /**
     * Ends the companion app's background process first, then starts it again only when the
     * package manager has a launch intent for it.
     */
    public void srartBoomoji() {
        ActivityManager am = (ActivityManager) BooApplication.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(BOOMOJI_PACKAGE_NAME);

        PackageManager packageManager = BooApplication.applicationContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(BOOMOJI_PACKAGE_NAME);
        if (intent != null) {
            BooApplication.applicationContext.startActivity(intent);
        }
    }

    /**
     * Opens the companion app's details page through the store app named by
     * GOOGLE_PLAY_PACKAGE_NAME.
     */
    public void downLoadBoomoji() {
        AppUtil.launchAppDetail(BooApplication.applicationContext, BOOMOJI_PACKAGE_NAME, GOOGLE_PLAY_PACKAGE_NAME);

    }
}
