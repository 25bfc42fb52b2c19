/*
 * Runs a queue of stickers through a staged pipeline on its own thread: download the archive,
 * unzip it, have the unityclass renderer produce a frame folder, then merge the frames into a GIF.
 * Each stage saves its result and a status number through the sticker provider and then calls the
 * next stage. startDownload reads that stored status to pick where to resume, so a later task
 * continues where an earlier one stopped. Frame generation waits on the static OBJECT monitor
 * until the renderer's callback notifies it, so all tasks take turns with the renderer. Finished
 * GIFs are announced with a GifEvent on the default EventBus.
 */
package com.telmetia.camera.sticker.tools;

import android.util.Log;

import com.Zenbevio.unityclass;
import com.telmetia.app.BooApplication;
import com.telmetia.camera.UtilCameraClass;
import com.telmetia.camera.sticker.event.GifEvent;
import com.telmetia.camera.sticker.model.BMStickerModel;
import com.telmetia.camera.sticker.model.UserStickerModel;
import com.telmetia.camera.sticker.tools.provider.BoomojiStickerProviderDelegate;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BoomojiStickerTask extends Thread {
    private static final long TIME_OUT = 1000 * 10;
    /**
     * Filled by addSticker before startStickerTask; run iterates this ArrayList without locking,
     * so adding after start can break the iteration.
     */
    private List<BMStickerModel> list = new ArrayList<>();

    private static final Object OBJECT = new Object();
    private static final BoomojiStickerProviderDelegate stickerProviderDelegate = new BoomojiStickerProviderDelegate();

    /**
     * Base folder for the download/ and unzip/ subfolders.
     */
    private String PATH = "";
    /**
     * Prefix that createSequence joins directly to the unzipped folder's name to form the render
     * output path.
     */
    private String GifSAVEPATH= "";

    public BoomojiStickerTask(){
        PATH = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerBundlePath();
        GifSAVEPATH = BoomojiFileManager.newInstance(BooApplication.getInstance()).getstickerPicPath();
    }

    public void addSticker(BMStickerModel stickerModel) {
        list.add(stickerModel);
    }

    public void startStickerTask() {
        start();
    }

    /**
     * Set by run and cleared by quit or a failed sticker; createSequence also checks it, so a quit
     * task skips rendering.
     */
    private volatile boolean isRunning = false;

    /**
     * A quit before run has set the flag does nothing. interrupt ends a createSequence wait early,
     * and the cleared flag stops the loop before the next sticker.
     */
    public void quit() {
        if (isRunning) {
            interrupt();
            isRunning = false;
        }
    }



    @Override
    public void run() {
        isRunning = true;
        // Stickers are handled one at a time, each carried through every stage on this thread
        // except GIF merging, which goes to the computation scheduler; the first exception stops
        // the whole queue.
        for (BMStickerModel stickerModel : list) {
            Log.e("stickerModel","stickerModel:"+getId()+" isrun:"+isRunning);
            try {
                if (isRunning) {
                    startDownload(stickerModel);
                } else {
                    break;
                }
            }catch (Exception e){
                isRunning = false;
                e.printStackTrace();
                break;
            }
        }

    }

    /**
     * Reloads the sticker by id so the stored status, not the queued copy, decides where to
     * resume; an unknown id is skipped.
     */
    public void startDownload(BMStickerModel sticker) {
        BMStickerModel stickerModel = stickerProviderDelegate.queryStickerById(BooApplication.getInstance(), sticker.getStickerId());
        if (stickerModel != null) {
            if (stickerModel.getStatus() == 0) {
                downloadSticker(stickerModel);
            } else if (stickerModel.getStatus() == 1) {
                unzipSticker(stickerModel);
            } else if (stickerModel.getStatus() == 2) {
                createSequence(stickerModel);
            } else if (stickerModel.getStatus() == 3) {
                // Frames already exist, so only the merge runs, on the computation scheduler; its
                // errors are dropped by the empty error consumer.
                Observable.just(new String[]{})
                        .subscribeOn(Schedulers.computation())
                        .subscribe(new Consumer<String[]>() {
                            @Override
                            public void accept(String[] strings) throws Exception {
                                createGif(stickerModel);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            } else if (stickerModel.getStatus() == 4) {
                String path = stickerModel.getLocalGifPath();
                File file = new File(path);
                // Status 4 with the GIF file gone restarts the whole chain from the download.
                if (file.exists()) {
                    EventBus.getDefault().post(new GifEvent(stickerModel));
                    Logger.d("==boomoji== sticker 通知界面变化 " + stickerModel.getDownloadUrl());
                } else {
                    downloadSticker(stickerModel);
                }
            }
        }

    }

    /**
     * Returns the local archive path, or null when the download fails, in which case the status is
     * unchanged and nothing follows. On success it saves status 1 before unzipping, so a later run
     * resumes at unzip.
     */
    private String downloadSticker(BMStickerModel stickerModel) {
        BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
        Logger.d("==boomoji== sticker  " + stickerModel.getDownloadUrl() + " 开始下载");
        String url = boomojiDownloadUtil.download(stickerModel.getDownloadUrl(), PATH + "/download/", stickerModel.getSize());
        if (url != null) {
            stickerModel.setStatus(1);
            stickerModel.setLocalPath(url);
            stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
            Logger.d("==boomoji== sticker  下载完成 " + url);
            unzipSticker(stickerModel);
        }
        return url;
    }

    private String unzipSticker(BMStickerModel stickerModel) {
        String outPath = PATH + "/unzip/";
        String zipPath = null;
        try {
            Logger.d("==boomoji== sticker  开始解压缩");
            String path = stickerModel.getLocalPath();
            // A missing archive falls back to a fresh download, which itself continues into unzip.
            if (path == null) {
                downloadSticker(stickerModel);
                return null;
            }
            File file = new File(path);
            if (!file.exists()) {
                downloadSticker(stickerModel);
                return null;
            }
            // Status 2 is saved even when unzipFile returns null; a later createSequence then
            // finds no folder and downloads again.
            zipPath = StickerHelper.unzipFile(stickerModel.getLocalPath(), outPath);
            stickerModel.setLocalZipPath(zipPath);
            stickerModel.setStatus(2);
            stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
            Logger.d("==boomoji== sticker   解压缩完成 " + zipPath);
            if (zipPath != null) {
                createSequence(stickerModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return zipPath;
    }

    private String createSequence(BMStickerModel stickerModel) {
        // A quit task stops here before taking the lock, leaving the sticker at status 2.
        if (!isRunning){
            return null;
        }
        // OBJECT is static, so only one task at a time configures and waits on the renderer; wait
        // releases the lock so the callback's synchronized notify can get in.
        synchronized (OBJECT) {
            String unzipPath = stickerModel.getLocalZipPath();
            unityclass unity = unityclass.getMunityclass(null);
            // With no renderer instance nothing is generated and the stored sequence path,
            // possibly null, is returned.
            if (unity != null) {
                if (unzipPath == null) {
                    downloadSticker(stickerModel);
                    return null;
                }
                File file = new File(unzipPath);
                if (!file.exists()) {
                    downloadSticker(stickerModel);
                    return null;
                }
                String filename = file.getName();
                String savepath = GifSAVEPATH + filename;
                unity.SetCurrentGifBundlePath(unzipPath);
                // doubleframe stickers render into a folder derived from the current user and
                // friend ids and merge with UtilCameraClass.jsonstring; other types use savepath
                // and setbundlepath.
                if (stickerModel.getType().equals("doubleframe")) {
                    String picpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getDoublestickerpic(UserStickerModel.getInstance().getBooid(),UserStickerModel.getInstance().getFriendid());
                    unity.SetCurrentRenderGifSaveFolder(picpath+filename);
                    Log.e("createpic", "createpic:" + picpath+filename);
                } else {
                    unity.SetCurrentRenderGifSaveFolder(savepath);
                    Log.e("createpic", "createpic:" + savepath);
                }
                unity.SetCurrentGifFrameHeight("450");
                unity.SetCurrentGifFrameWidth("450");
                unity.SetCurrentGifFrameRate("10");
                if (stickerModel.getType().equals("doubleframe")) {
                    Log.e("json", "json=" + UtilCameraClass.jsonstring);
                    unity.setmargeDoubleGifFromNative(UtilCameraClass.jsonstring);
                }else {
                    unity.setbundlepath();
                }
                Logger.d("==boomoji== sticker   传递给unity序列帧 " + unzipPath + " name:" + savepath);
                // One-slot array so the anonymous callback can hand back the frame folder path; it
                // stays null if the wait times out.
                final String[] arrayPath = new String[1];
                try {
                    // The callback stores the finished folder and notifies under OBJECT, waking
                    // the wait below.
                    unity.addChangeListener(new unityclass.IunityclassChangedListener() {
                        @Override
                        public void unityReloadData(String path) {
                            Logger.d("==boomoji== sticker  unity序列帧生成完成 " + path);
                            arrayPath[0] = path;
                            synchronized (OBJECT) {
                                OBJECT.notify();
                            }
                        }
                    });
                    // 等待unity生成序列帧，最多等待TIME_OUT
                    OBJECT.wait(TIME_OUT);
                    // Reached after either the callback or the 10-second TIME_OUT; on timeout
                    // arrayPath[0] is null and asyncGif does nothing, so the sticker stays at
                    // status 2. An interrupt from quit skips this call.
                    asyncGif(arrayPath,stickerModel);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return stickerModel.getLocalSequencePath();
    }

    /**
     * Accepts the rendered folder only if it exists, is a directory and lists at least one entry;
     * it then records the folder and a thumbnail frame, saves status 3 and schedules the merge.
     */
    private void asyncGif(String [] arrayPath,final BMStickerModel stickerModel){
        if (arrayPath.length > 0 && arrayPath[0] != null) {
            File pictureFile = new File(arrayPath[0]);
            if (pictureFile.exists() && pictureFile.isDirectory() && pictureFile.length() > 0) {
                List<File> fileList = Arrays.asList(pictureFile.listFiles());
                if (fileList.size() > 0) {
                    // Directories first, then files by the number in their names, so 2.png
                    // precedes 10.png where plain string order would not.
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            if (o1.isDirectory() && o2.isFile())
                                return -1;
                            if (o1.isFile() && o2.isDirectory())
                                return 1;
                            Integer f1 = string2Integer(o1.getName());
                            Integer f2 = string2Integer(o2.getName());
                            return Integer.compare(f1, f2);
                        }
                    });
                    stickerModel.setLocalSequencePath(arrayPath[0]);
                    // Takes the fifth frame as the thumbnail, or the last frame when the folder
                    // has fewer than five entries.
                    stickerModel.setFirstSequencePath(fileList.get(Math.min(4, fileList.size() - 1)).getAbsolutePath());
                    stickerModel.setStatus(3);
                    stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
                    Observable.just(arrayPath)
                            .subscribeOn(Schedulers.computation())
                            .subscribe(new Consumer<String[]>() {
                                @Override
                                public void accept(String[] strings) throws Exception {
                                    createGif(stickerModel);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                }
            }
        }
    }

    /**
     * Always returns null; its result is the stored GIF path and status 4. An IOException from
     * StickerHelper.createGif leaves status 3, so the next run retries only the merge, and a
     * missing frame folder restarts from the download.
     */
    private String createGif(BMStickerModel stickerModel) {
        Logger.d("==boomoji== sticker   开始合成gif");
        String path = stickerModel.getLocalSequencePath();
        if (path == null) {
            downloadSticker(stickerModel);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                downloadSticker(stickerModel);
            } else {
                if (file.isDirectory()) {
                    List<File> fileList = Arrays.asList(file.listFiles());
                    if (fileList.size() > 0) {
                        Collections.sort(fileList, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1.isDirectory() && o2.isFile())
                                    return -1;
                                if (o1.isFile() && o2.isDirectory())
                                    return 1;
                                Integer f1 = string2Integer(o1.getName());
                                Integer f2 = string2Integer(o2.getName());
                                return Integer.compare(f1, f2);
                            }
                        });
                        // Frame paths are passed in the sorted numeric order, which sets the GIF's
                        // frame order.
                        List<String> paths = new ArrayList<>();
                        for (File file1 : fileList) {
                            paths.add(file1.getAbsolutePath());
                        }
                        try {
                            String gifPath = StickerHelper.createGif(file.getName(), paths, 100, 240, 240,stickerModel.getType());
                            stickerModel.setLocalGifPath(gifPath);
                            stickerModel.setStatus(4);
                            stickerProviderDelegate.updateSticker(BooApplication.getInstance(), stickerModel);
                            Logger.d("==boomoji== sticker   gif合成完毕 " + gifPath);
                            EventBus.getDefault().post(new GifEvent(stickerModel));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 字符串编译成Integer
     *
     */
    public int string2Integer(String name) {
        // Keeps the digits before the first dot: frame_12.png gives frame_12, then 12. A name with
        // no dot, or no digit before it, throws, and the exception propagates out of the sort.
        int x = name.indexOf(".");
        String s = name.substring(0, x);
        //把一个字符串转换成一个数组
        char[] chars = s.toCharArray();
        //声明一个StringBuilder对象
        StringBuilder stringBuilder = new StringBuilder();
        //遍历数组
        for (int i = 0; i < chars.length; i++) {
            //判断chars【i】是否为整数
            if (Character.isDigit(chars[i])) {
                //将为整数的字符保存到StringBuilder对象中
                stringBuilder.append(chars[i]);
            }
        }
        return Integer.parseInt(stringBuilder.toString());
    }
}
