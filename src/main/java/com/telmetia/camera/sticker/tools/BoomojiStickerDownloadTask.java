/*
 * Runs a one-off background thread that makes sure queued Boomoji stickers are downloaded and
 * unzipped, keeping each sticker's stored record up to date. Callers add stickers with addSticker
 * and then call startStickerTask. run walks the queue and, for each sticker, reads its stored
 * record by id and chooses to download, unzip or skip. Downloads go to the download folder under
 * the bundle path and unzipped contents to its unzip folder; status is set to 1 after download and
 * 2 after unzip.
 */
package com.telmetia.camera.sticker.tools;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.tools.provider.BoomojiStickerProviderDelegate;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoomojiStickerDownloadTask extends Thread {

    private final static long TIME_OUT = 10 * 1000L;
    private final static Object OBJECT = new Object();
    private static final BoomojiStickerProviderDelegate stickerProviderDelegate = new BoomojiStickerProviderDelegate();
    /**
     * There is one eagerly created instance. Since a Thread can start only once, the queue is
     * processed in a single pass for the life of the process.
     */
    private static final BoomojiStickerDownloadTask INSTANCE = new BoomojiStickerDownloadTask();

    private List<BMStickerModel> list = new ArrayList<>();
    private String PATH = "";
    private String GifSAVEPATH = "";
    private volatile boolean isRunning = false;


    private BoomojiStickerDownloadTask() {
        PATH = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerBundlePath();
        GifSAVEPATH = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerPicPath();
    }

    public static BoomojiStickerDownloadTask getInstance() {
        return INSTANCE;
    }


    public void addSticker(BMStickerModel stickerModel) {
        list.add(stickerModel);
    }

    public void startStickerTask() {
        // Calls after the thread has started do nothing.
        if (getState() == Thread.State.NEW) {
            start();
        }
    }

    /**
     * Clearing isRunning stops the loop from starting further stickers. The sticker already in
     * progress is not awaited.
     */
    public void quit(){
        if(isRunning){
            interrupt();
            isRunning = false;
        }
    }

    @Override
    public void run() {
        isRunning = true;
        // Any exception from one sticker ends the whole pass, leaving later stickers unprocessed.
        for (BMStickerModel stickerModel : list) {
            try {
                if(isRunning){
                    startDownload(stickerModel);
                }
            } catch (Exception e) {
                isRunning = false;
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Only stickers that have a stored record are handled. A missing local path or file triggers a
     * download, which unzips on success. A present file with no unzip path, or with a missing
     * unzip folder, triggers only an unzip. When both exist, nothing is done.
     */
    public void startDownload(BMStickerModel sticker) {
        BMStickerModel stickerModel = stickerProviderDelegate.queryStickerById(BooApplication.getInstance(), sticker.getStickerId());
        if (stickerModel != null) {
            String localPath = stickerModel.getLocalPath();
            if (localPath != null) {
                File file = new File(localPath);
                if (!file.exists()) {
                    downloadSticker(stickerModel);
                } else {
                    String unzipPath = stickerModel.getLocalZipPath();
                    if (unzipPath == null) {
                        unzipSticker(stickerModel);
                    } else {
                        File file1 = new File(unzipPath);
                        if (!file1.exists()) {
                            unzipSticker(stickerModel);
                        }
                    }
                }
            } else {
                downloadSticker(stickerModel);
            }
        }
    }

    private String downloadSticker(BMStickerModel stickerModel) {
        BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
        Logger.d("==boomoji download== " + "sticker " + " " + stickerModel.getDownloadUrl() + " 开始下载");
        // On failure this returns null and the record is left unchanged. On success the path is
        // saved with status 1 before unzipping.
        String url = boomojiDownloadUtil.download(stickerModel.getDownloadUrl(), PATH + "/download/",stickerModel.getSize());
        if (url != null && new File(url).exists()) {
            stickerModel.setStatus(1);
            stickerModel.setLocalPath(url);
            stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
            Logger.d("==boomoji download== " + "sticker " + " " + "下载完成 " + url);
            unzipSticker(stickerModel);
        }
        return url;
    }

    /**
     * Falls back to downloading when the local file is gone. That download calls back here only
     * after the file exists, so the two methods do not loop.
     */
    private String unzipSticker(BMStickerModel stickerModel) {
        String outPath = PATH + "/unzip/";
        String zipPath = null;
        try {
            Logger.d("==boomoji download== " + "sticker "  + " " + "开始解压缩");
            String path = stickerModel.getLocalPath();
            if(path == null){
                downloadSticker(stickerModel);
                return null;
            }
            File file = new File(path);
            if(!file.exists()){
                downloadSticker(stickerModel);
                return null;
            }
            zipPath = StickerHelper.unzipFile(stickerModel.getLocalPath(), outPath);
            stickerModel.setLocalZipPath(zipPath);
            stickerModel.setStatus(2);
            stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
            Logger.d("==boomoji download== " + "sticker " + " " + " 解压缩完成 " + zipPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipPath;
    }
}
