/*
 * Finds the screen and microphone tracks recorded under a "sessions" folder in the external cache
 * directory and turns them into a single temp.mp4 in the camera output folder, reporting start,
 * stop and failure through EventListener. The single shared instance comes from getInstance, and
 * initEvery or initEvery1 must run before any search or muxing, because they set mContext,
 * baseFileDir and the MP4Muxer. endRecord schedules the mux; the muxer reports back through
 * onSuccess and onFailed, which pass the result to the listener on the main thread. startRecord
 * and endRecord only flip flags and notify; they do not capture anything themselves.
 */
package com.Zenbevio;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telmetia.camera.CameraHelper;
import com.telmetia.camera.recorder.MP4Muxer;
import com.telmetia.chat.R;
import com.telmetia.common.util.RxUtil;
import com.telmetia.friendssdk.localalgorithm.util.AbFileUtil;
import com.norsavik.customfilter.appcs;
import com.orhanobut.logger.Logger;
import com.unity3d.player.UnityPlayer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class boo_everyplay implements MP4Muxer.EventListener {

    private static final String TAG = "RecorderDelegate";

    /**
     * findFiles matches names exactly, so only the first segment named "screen-0.mp4" or
     * "microphone-0.m4a" is ever picked up; the prefix constants are not used in that search.
     */
    private static final String VIDEO_SOURCE_FILE_NAME = "screen-0.mp4";
    private static final String VIDEO_SOURCE_FILE_NAME1 = "screen-";

    private static final String AUDIO_SOURCE_FILE_NAME = "microphone-0.m4a";
    private static final String AUDIO_SOURCE_FILE_NAME2 = "microphone-";

    private static final String REDIRECT_URI = "https://m.everyplay.com/auth";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";


    private MP4Muxer mMP4Muxer;

    private String baseFileDir;

    private EventListener mEventListener;

    private static final String EVERY_PLAY_SESSION_FILE_NAME = "sessions";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static boo_everyplay mboo_everyplay = null;

    private  UnityPlayer mUnityPlayer=null;

    private  Activity mContext=null;

    private boolean isstart = false;

    public boolean isready = false;

    public static boo_everyplay getInstance() {
        if (mboo_everyplay == null) {
            mboo_everyplay = new boo_everyplay();
        }
        return mboo_everyplay;
    }

    /**
     * Only the first call while mContext is null takes effect; a second call with another activity
     * keeps the first one's cache directory and muxer until setnull clears mContext. baseFileDir
     * becomes "<external cache dir>/sessions".
     */
    public void initEvery(Activity context, UnityPlayer unityPlayer) {
        if (mContext == null) {
            mContext = context;
            baseFileDir = context.getExternalCacheDir() + File.separator + EVERY_PLAY_SESSION_FILE_NAME;

            mMP4Muxer = new MP4Muxer();
            mMP4Muxer.setEventListener(this);
        }
    }

    public void deletebaseFileDir()
    {
        if(baseFileDir!=null)
        {
            File file=new File(baseFileDir);
            deleteDirWihtFile(file);
        }

    }

    /**
     * Deletes only plain files that sit directly inside the subdirectories of dir. For example
     * sessions/a/screen-0.mp4 is removed, while sessions/x.txt, the folder a itself and anything
     * in sessions/a/b stay.
     */
    public  void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isDirectory())
                deleteDirWihtFile1(file);
        }
    }
    /**
     * Called only from deleteDirWihtFile with an existing directory, so listFiles has a directory
     * to list.
     */
    public  void deleteDirWihtFile1(File dir) {

        for (File file : dir.listFiles()) {
            if (file.isFile())
            {
                file.delete();
            }
        }
    }

    public void initEvery1(Activity context)
    {
        if (mContext == null) {
            mContext = context;
            baseFileDir = context.getExternalCacheDir() + File.separator + EVERY_PLAY_SESSION_FILE_NAME;

            mMP4Muxer = new MP4Muxer();
            mMP4Muxer.setEventListener(this);
        }
    }


    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Always reports false, whatever the start flag holds.
     */
    public boolean isrcord() {
        {
            return false;
        }
    }

    // Muxes the recorded streams on an IO thread after a short delay.
    public void muxerFinalVideo() {
        // The delay gives the recorder time to finish writing its files before they are searched;
        // accept runs off the main thread, so everything it triggers must post back to the main
        // thread itself.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        muxerFinalVideonew();
                    }
                });
    }
    /**
     * Overwritten on each mux run, so after a run they hold that run's source paths.
     */
    String videoPath="";
    String audioPath="";

    /**
     * Picks one of three outcomes: no video reports failure at once on the calling thread; video
     * without audio copies the video unchanged and reports stop; both tracks go to the muxer,
     * which answers later through onSuccess or onFailed.
     */
    private void muxerFinalVideonew() {
        videoPath = getVideoSourceFilePath();
        audioPath = getAudioSourceFilePath();

        if (videoPath == null) {
            Log.e(TAG, "NOT video");
            mEventListener.onRecorderFailed();
            return;
        }

        String outputPath = new File(CameraHelper.getOutputVideoPath().getAbsolutePath(), "temp.mp4").getAbsolutePath();
        Log.e(TAG, "video path: " + videoPath + ", audio path: " + audioPath + ", output path: " + outputPath);

        File file = new File(outputPath);
        // The previous output is removed first so the copy or the muxer writes a fresh file
        // instead of meeting an old one.
        if (file.exists()) {
            file.delete();
        }

        if (audioPath == null || audioPath.length() == 0) {
            Log.e(TAG, "NOT audio");
            AbFileUtil.copyFile(videoPath, outputPath);
            RxUtil.doOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mEventListener != null) {
                        mEventListener.onRecorderStoped();
                    }
                }
            });
            return;
        }

        mMP4Muxer.muxerFinalVideo(videoPath, audioPath, outputPath);
    }

    /**
     * Clearing mContext lets the next initEvery call rebind the context, directory and a new
     * muxer.
     */
    public void setnull() {
        mContext = null;

    }

    boolean isnotRecord = false;

    public void startRecord() {
        isstart=true;
        if (mEventListener != null) {
            mEventListener.onRecorderStarted();
        }
    }

    public boolean isstart(){
        return isstart;
    }

    /**
     * isnotRecord false marks a normal end that muxes; endRecordtest sets it true and stops
     * without muxing.
     */
    public void endRecord() {
        isnotRecord = false;
        isstart=false;
        muxerFinalVideo();
    }

    public void endRecordtest() {
        isnotRecord = true;
        isstart=false;
    }

    public void resumeRecord() {
    }

    public void pauseRecord() {

    }

    /**
     * Same path that muxerFinalVideonew writes to, so callers can find the result after
     * onRecorderStoped.
     */
    public String getOutputPath() {
        String outputPath = new File(CameraHelper.getOutputVideoPath().getAbsolutePath(), "temp.mp4").getAbsolutePath();

        return outputPath;
    }

    /**
     * Searches the cache "sessions" tree with readfile, appends the video file name, then copies
     * to the external storage root plus the R.string.BooChat text plus "temp.mp4"; that resource
     * string is joined directly, so it must carry its own separators.
     */
    public void copyFile() {

        File file = mContext.getExternalCacheDir();
        String cachePath = file.getPath();

        String Path = cachePath + "/sessions/";
        // Reset so a match from an earlier call does not carry over; when nothing is found the
        // source path becomes "/screen-0.mp4".
        videopath = "";
        readfile(Path);

        videopath=videopath+"/"+VIDEO_SOURCE_FILE_NAME;

        String oldPath = videopath;
        String newPath = Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat) + "temp.mp4";
        AbFileUtil.copyFile(oldPath, newPath);

    }

    String videopath = "";

    /**
     * filepath must end with "/" because child paths are built by string concatenation. On a match
     * inside a directory it stores the directory's path, which copyFile then extends with the file
     * name. break only ends the current directory's loop; outer calls keep scanning, so a later
     * match overwrites videopath and the last one visited wins.
     */
    public void readfile(String filepath) {
        File file = new File(filepath);
        if (!file.isDirectory()) {

            System.out.println("文件");
            System.out.println("path=" + file.getPath());
            System.out.println("absolutepath=" + file.getAbsolutePath());
            System.out.println("name=" + file.getName());

            if (file.getName().equals(VIDEO_SOURCE_FILE_NAME))
            {
                videopath = file.getPath();
            }
        } else if (file.isDirectory()) {
            System.out.println("文件夹");

            String[] filelist = file.list();
            for (int i = 0; i < filelist.length; i++) {
                File readfile = new File(filepath + filelist[i]);
                if (!readfile.isDirectory()) {
                    System.out.println("path=" + readfile.getPath());
                    System.out.println("absolutepath=" + readfile.getAbsolutePath());
                    System.out.println("name=" + readfile.getName());
                    if (readfile.getName().equals(VIDEO_SOURCE_FILE_NAME))
                    {
                        videopath = file.getPath();
                        break;
                    }

                } else if (readfile.isDirectory()) {
                    readfile(filepath + filelist[i] + "/");
                }
            }

        }

    }

    /**
     * Returns the path of temp.mp4 in appcs.strVoidePath after creating the folders and removing
     * any old file, or null when the folder cannot be written.
     */
    public String getCaptureFile(){
        String result = null;

        File dcim = new File(appcs.strVoidePath);
        dcim.mkdirs();

        if (dcim.canWrite()) {
            File mCaptureFile = new File(dcim, "temp.mp4");
            if(mCaptureFile.exists()){
                mCaptureFile.delete();
            }
            result = mCaptureFile.getPath();
        }
        return result;
    }

    /**
     * Absolute path of the first "screen-0.mp4" found depth-first under baseFileDir, or null when
     * none exists or baseFileDir is not a directory.
     */
    public String getVideoSourceFilePath() {
        File file = findFiles(baseFileDir, VIDEO_SOURCE_FILE_NAME);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    private String getAudioSourceFilePath() {
        File file = findFiles(baseFileDir, AUDIO_SOURCE_FILE_NAME);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }


    /**
     * Depth-first in listFiles order: a subdirectory is searched completely before the siblings
     * that follow it, and the first exact name match is returned. Example: with
     * sessions/1/screen-0.mp4 and sessions/2/screen-0.mp4, whichever folder listFiles yields first
     * wins.
     */
    public File findFiles(String baseDirName, String targetFileName) {
        File baseDir = new File(baseDirName);        // 创建一个File对象
        if (!baseDir.exists() || !baseDir.isDirectory()) {  // 判断目录是否存在
            Logger.e("文件查找失败：" + baseDirName + "不是一个目录！");
            return null;
        }
        File tempFile, file;
        File[] files = baseDir.listFiles();        // 获得该File对象的所有文件和目录
        for (int i = 0; i < files.length; i++) {
            tempFile = files[i];
            if (tempFile.isDirectory()) {    // 判断是否是目录
                file = findFiles(tempFile.getAbsolutePath(), targetFileName);        // 递归调用
                if (file != null)
                    return file;
            } else if (tempFile.isFile()) {    // 判断是否是文件
                Log.e(TAG, "i= " + i + ", temp file name: " + tempFile.getName() + ", base dir name: " + baseDirName + ", target file name: " + targetFileName);
                if (tempFile.getName().equals(targetFileName)) {  // 判断文件名是否相等
                    return tempFile.getAbsoluteFile();
                }
            }
        }
        return null;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void addChangeListener(Iboo_everyplayListener listener) {
        mIboo_everyplayListener = listener;
    }

    private Iboo_everyplayListener mIboo_everyplayListener = null;

    public interface Iboo_everyplayListener {
        void scuess();
    }

    /**
     * Message what 1 passes the external-storage temp.mp4 path to unityPlus; any other code is
     * ignored.
     */
    private Handler loveMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String unitypath = Environment.getExternalStorageDirectory() + mContext.getResources().getString(R.string.BooChat) + "temp.mp4";
                    unityPlus.getInstance().setCurrentRecordVideoPath(unitypath);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The muxer may call back from its own thread, so the listener call is posted to the main
     * thread.
     */
    @Override
    public void onSuccess() {
        RxUtil.doOnMain(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onRecorderStoped();
                }
            }
        });

    }

    @Override
    public void onFailed() {
        RxUtil.doOnMain(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onRecorderFailed();
                }
            }
        });
    }

    /**
     * onRecorderStarted runs on the thread that calls startRecord. onRecorderFailed runs on the
     * main thread when the muxer fails, but on the mux thread when no video is found.
     */
    public interface EventListener {
        public void onRecorderStarted();
        public void onRecorderStoped();
        public void onRecorderFailed();
    }

}
