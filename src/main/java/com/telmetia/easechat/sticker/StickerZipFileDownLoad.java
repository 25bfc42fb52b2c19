/*
 * Fetches the sticker zip from a fixed remote address into a fixed path under the app files
 * directory. It passes the transfer task's progress, error and success callbacks on to a
 * StickerDownloadListener. The caller hands the listener to downlaodFile, which stores it and then
 * starts the task; on error the partial file is deleted before onFail is called.
 */
package com.telmetia.easechat.sticker;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.telmetia.app.BooApplication;
import com.telmetia.friendssdk.localalgorithm.util.FileDownLoaderTask;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.io.File;

public class StickerZipFileDownLoad {

    private StickerDownloadListener listener;

    private TransferObserver observer;

    public static final String sticker_download_dir = BooApplication.applicationContext.getFilesDir().getAbsolutePath() + "/BOOchat/down_file/";

    /**
     * StickerDataProcessor.startUnZip reads this same path, so a zip downloaded in an earlier run
     * can still be extracted.
     */
    public static final String sticker_ab_path = sticker_download_dir + "chat_sticker_data.zip";

    private String TAG = StickerZipFileDownLoad.class.getSimpleName();
    /**
     * StickerDataProcessor splits each thumb url on this prefix to get the local file name.
     */
    public static String sticker_remote_url = "https://files.example/new_sticker/chat_sticker_ori_data/";
    private static String sticker_url = "https://files.example/new_sticker/chat_sticker_data.zip";



    private StickerZipFileDownLoad() {
    }

    /**
     * Returns a new instance on every call, so each download keeps its own listener.
     */
    public static synchronized StickerZipFileDownLoad getInstance(){
        return new StickerZipFileDownLoad();
    }

    public void setListener(StickerDownloadListener listener) {

    }

    public void downlaodFile(StickerDownloadListener listener) {
        this.listener = listener;

        startDownlaod();
    }

    private void startDownlaod() {

        File download_dir  = new File(sticker_download_dir);
        if (!download_dir.exists()){
            download_dir.mkdirs();
        }
        // The download directory must exist before the task writes sticker_ab_path into it.
        FileDownLoaderTask task = new FileDownLoaderTask(sticker_url, sticker_ab_path, BooApplication.applicationContext, new FileDownLoaderTask.IDownLoaderTaskChangedListener() {
            @Override
            public void process(String id, String out, int progress) {
                if (listener != null){
                    listener.onProcess(progress);
                }
            }

            @Override
            public void error(String id, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask error :");
                // Removes whatever part of the output file the task reported, so an incomplete zip
                // is not left at the path startUnZip reads.
                File file = new File(out);
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null){
                    listener.onFail();
                }

            }

            @Override
            public void sucess(String id, String out) {
                LOGUtils.LOGE("ACCEPT MEGS --- /chat DownLoaderVideoTask sucess  out =  " + out);
                if (listener != null){
                    listener.onSuccess(out);
                }
            }
        });
        task.execute();
    }


    public interface StickerDownloadListener {

        void onFail();

        /**
         * 回调下载进度
         *
         * @param process
         */
        void onProcess(int process);

        /**
         * Receives the output path reported by the task, which StickerDataProcessor extracts.
         */
        void onSuccess(String out);
    }

}
