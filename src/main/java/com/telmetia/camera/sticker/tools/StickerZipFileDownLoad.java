/*
 * Downloads sticker zip archives with FileDownLoaderTask and passes its progress, failure and
 * success events to a StickerDownloadListener. downlaodFile fetches one fixed archive to
 * sticker_ab_path under the app files directory. The public startDownlaod overload fetches a
 * caller-supplied URL into StickerConstant.STICKER_FILE_DIR as fileName plus .zip. Both create the
 * target directory first, and on error both delete any file at the output path before calling
 * onFail.
 */
package com.telmetia.camera.sticker.tools;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.telmetia.app.BooApplication;
import com.telmetia.camera.sticker.StickerConstant;
import com.telmetia.friendssdk.localalgorithm.util.FileDownLoaderTask;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.io.File;

public class StickerZipFileDownLoad {

    /**
     * Built when the class loads, so BooApplication.applicationContext must already be set before
     * anything first touches this class.
     */
    public static final String sticker_download_dir = BooApplication.applicationContext.getFilesDir().getAbsolutePath() + "/BOOchat/down_file/"; //下载的文件存储目录

    /**
     * Fixed output file for downlaodFile; every call writes to this same path.
     */
    public static final String sticker_ab_path = sticker_download_dir + "chat_sticker_data.zip"; //存储的绝对路径

    public static String sticker_remote_url = "https://files.sticker-host.example/new_sticker/chat_sticker_ori_data/";

    private static String sticker_url = "https://files.sticker-host.example/new_sticker/chat_sticker_data.zip";

    private TransferObserver observer;

    private String TAG = StickerZipFileDownLoad.class.getSimpleName();

    /**
     * Holds the listener from the latest downlaodFile call. Callbacks read this field when they
     * fire, so a second call made before the first finishes sends the first task's events to the
     * new listener.
     */
    private StickerDownloadListener listener;

    /**
     * Stores the listener and then starts the fixed-URL download; with a null listener the events
     * are simply dropped.
     */
    public void downlaodFile(StickerDownloadListener listener) {
        this.listener = listener;
        startDownlaod();
    }

    private void startDownlaod() {

        // mkdirs also creates any missing parent folders of the download directory.
        File download_dir = new File(sticker_download_dir);
        if (!download_dir.exists()) {
            download_dir.mkdirs();
        }

        FileDownLoaderTask task = new FileDownLoaderTask(sticker_url, sticker_ab_path, BooApplication.applicationContext, new FileDownLoaderTask.IDownLoaderTaskChangedListener() {
            @Override
            public void process(String url, String out, int process) {
                if (listener != null) {
                    listener.onProcess(process);
                }
            }

            @Override
            public void error(String url, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");
                // Removes a partly written file so that a failed download does not leave a broken
                // archive at the output path.
                File file = new File(out);
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void sucess(String url, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess " + " " + " out = " + " " + out);
                if (listener != null) {
                    listener.onSuccess(out);
                }
            }
        });
        task.execute();
    }

    /**
     * The target path is STICKER_FILE_DIR, a separator, fileName and .zip, e.g. fileName cats
     * gives the directory path followed by /cats.zip. The listener is captured per call, so
     * downloads running at the same time each report to their own listener.
     */
    public void startDownlaod(String downloadUrl, String fileName, final StickerDownloadListener listener) {

        File download_dir = new File(StickerConstant.STICKER_FILE_DIR);
        if (!download_dir.exists()) {
            download_dir.mkdirs();
        }
        StringBuffer sb = new StringBuffer(download_dir.getAbsolutePath());
        sb.append(File.separator).append(fileName).append(".zip");
        // trim strips only leading and trailing whitespace from the whole path, not spaces inside
        // fileName.
        String absoluteFilePath = sb.toString().trim();

        FileDownLoaderTask task = new FileDownLoaderTask(downloadUrl, absoluteFilePath, BooApplication.applicationContext, new FileDownLoaderTask.IDownLoaderTaskChangedListener() {
            @Override
            public void process(String url, String out, int process) {
                if (listener != null) {
                    listener.onProcess(process);
                }
            }

            @Override
            public void error(String url, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");
                File file = new File(out);
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void sucess(String url, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess " + " " + " out = " + " " + out);
                if (listener != null) {
                    listener.onSuccess(out);
                }
            }
        });
        task.execute();

    }

    /**
     * onProcess receives the progress number exactly as the task reports it; onSuccess receives
     * the output path.
     */
    public interface StickerDownloadListener {
        void onProcess(int process);

        void onFail();

        void onSuccess(String filePathName);
    }
}
