/*
 * Brings the chat sticker pack onto the device in three resumable stages: download the zip,
 * extract it under the app files directory, then parse the extracted JSON list and insert each
 * sticker into the chat database with local file paths. The stage reached is stored as a
 * DownloadStatus value through StickerPreference. The isNeed checks read that stored value to tell
 * a caller which of downLoadStickFile, startUnZip or startInsertDB to run after an interruption.
 * Each entry point runs its remaining stages on an RxJava io thread and posts a
 * StickerDownloadEvent on the default EventBus for progress, completion or failure.
 */
package com.telmetia.easechat.sticker;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatSticker;
import com.telmetia.easechat.sticker.event.StickerDownloadEvent;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class StickerDataProcessor {


    /**
     * In-memory state for the current process only. getInstance sets it to NONE on first creation,
     * and downLoadStickFile sets it to DOWNLOADING, DOWNLOAD_FAIL or DOWNLOAD_COMPLETE; the stored
     * stage lives in StickerPreference.
     */
    private static DownloadStatus downloadStatus;

    public static final String sticker_res_webp = ".webp";

    private static StickerDataProcessor processor;

    /**
     * Extraction root: the zip is unpacked here and must contain the JSON list file and the
     * resource directory defined below. It is built at class load from the application context, so
     * that context has to exist before this class is first used.
     */
    private static final String sticker_file_dir = BooApplication.applicationContext.getFilesDir().getAbsolutePath() + "/BOOchat/down_file/sticker/";

    private static final String sticker_file_json = sticker_file_dir + "chat_sticker_json_data.json";


    /**
     * Holds the extracted sticker images; the local gif and thumb paths written to the database
     * point into this directory.
     */
    public static final String sticker_res_dir = sticker_file_dir + "chat_sticker_ori_data/";

    private String TAG = StickerDataProcessor.class.getSimpleName();


    /**
     * Stages of the sticker pipeline, each step having a fail value and a complete value.
     */
    public enum DownloadStatus {
        NONE,

        DOWNLOADING,

        DOWNLOAD_FAIL,
        DOWNLOAD_COMPLETE,

        UNZIP_FAIL,
        UNZIP_COMPLETE,

        INSERT_DB_FAIL,
        INSERT_DB_COMPLETE,
        ;

        /**
         * Gives the integer stored in preferences. NONE falls through to the default 0, which is
         * also what StickerPreference returns when nothing was saved, so a fresh install reads as
         * NONE and isNeedDownloadFile returns true.
         */
        public int getValue() {
            int value = 0;
            switch (this) {
                case DOWNLOADING:
                    value = 1;
                    break;
                case DOWNLOAD_FAIL:
                    value = 2;
                    break;
                case DOWNLOAD_COMPLETE:
                    value = 3;
                    break;
                case UNZIP_FAIL:
                    value = 4;
                    break;
                case UNZIP_COMPLETE:
                    value = 5;
                    break;
                case INSERT_DB_FAIL:
                    value = 6;
                    break;
                case INSERT_DB_COMPLETE:
                    value = 7;
                    break;
            }
            return value;
        }
    }

    /**
     * Creates the shared instance lazily without locking; the in-memory status is reset to NONE
     * only on that first creation.
     */
    public static StickerDataProcessor getInstance() {
        if (processor == null) {
            processor = new StickerDataProcessor();
            downloadStatus = DownloadStatus.NONE;
        }
        return processor;
    }


    /**
     * 执行完成，资源文件下载、json文件解析、 数据插入数据库
     */
    public boolean isComplete() {
        // Reads the stored stage, so the answer survives app restarts; it is true only after the
        // database step has finished.
        int type = StickerPreference.getInstance().getStickerStatus();
        if (type == DownloadStatus.INSERT_DB_COMPLETE.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要下载资源文件
     */
    public boolean isNeedDownloadFile() {
        // A failed or never-started download means the zip has to be fetched again.
        int type = StickerPreference.getInstance().getStickerStatus();
        if (type == DownloadStatus.DOWNLOAD_FAIL.getValue() || type == DownloadStatus.NONE.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要解压缩文件
     */
    public boolean isNeedUnZip() {
        // The zip is already on disk at the fixed download path, so startUnZip can extract it
        // without downloading again.
        int type = StickerPreference.getInstance().getStickerStatus();
        if (type == DownloadStatus.UNZIP_FAIL.getValue() || type == DownloadStatus.DOWNLOAD_COMPLETE.getValue()) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否需要插入数据库
     */
    public boolean isNeedInsertDB() {
        // The files are already extracted, so only the JSON parse and the database inserts remain,
        // and startInsertDB performs them.
        int type = StickerPreference.getInstance().getStickerStatus();
        if (type == DownloadStatus.INSERT_DB_FAIL.getValue() || type == DownloadStatus.UNZIP_COMPLETE.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the in-memory status rather than the stored one. It stays true after the download
     * completes or fails, since only the first getInstance call sets NONE.
     */
    public boolean isDownloading() {
        if (downloadStatus == DownloadStatus.NONE) {
            return false;
        }
        return true;
    }

    /**
     * Runs the full pipeline: the download task reports progress through the listener, and on
     * success the zip is extracted, parsed and inserted. The stored stage is updated after each
     * step, so a crash midway leaves a value the isNeed checks can resume from.
     */
    public void downLoadStickFile() {

        downloadStatus = DownloadStatus.DOWNLOADING;
        StickerZipFileDownLoad downLoad = StickerZipFileDownLoad.getInstance();
        downLoad.downlaodFile(new StickerZipFileDownLoad.StickerDownloadListener() {
            @Override
            public void onFail() {
                downloadStatus = DownloadStatus.DOWNLOAD_FAIL;
                // Recording DOWNLOAD_FAIL makes isNeedDownloadFile true on the next check.
                EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.FAIL, 0));
                StickerPreference.getInstance().setStickerStatus(DownloadStatus.DOWNLOAD_FAIL.getValue());

            }

            @Override
            public void onProcess(int process) {
                // Passes the task's progress value on unchanged as a DOWNLOADING event.
                EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.DOWNLOADING, process));
            }

            @Override
            public void onSuccess(String out) {
                downloadStatus = DownloadStatus.DOWNLOAD_COMPLETE;
                // Recorded before extraction begins, so if extraction is cut short the stored
                // stage sends the next run to startUnZip.
                StickerPreference.getInstance().setStickerStatus(DownloadStatus.DOWNLOAD_COMPLETE.getValue());
                // The chain is subscribed on Schedulers.io, so extraction and database work run
                // off the callback thread. With no observeOn, the subscriber callbacks and their
                // EventBus posts also run on that io thread.
                Observable.just(out)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String file_path) throws Exception {
                                File file_dir = new File(sticker_file_dir);
                                if (!file_dir.exists()) {
                                    file_dir.mkdirs();
                                }

                                // unZipFile catches IOException and records UNZIP_COMPLETE or
                                // UNZIP_FAIL itself; on failure it rethrows, so the json path is
                                // returned only after a complete extraction.
                                unZipFile(file_path, sticker_file_dir);
                                // The extracted list is read from this fixed name inside the
                                // extraction root; the zip path is not used past this point.
                                return sticker_file_json;
                            }
                        })
                        .map(new Function<String, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> apply(String sticker_file_json) throws Exception {
                                // A read or JSON error thrown here goes to the error consumer,
                                // which posts FAIL. The stored stage then stays at UNZIP_COMPLETE,
                                // so isNeedInsertDB sends the next attempt straight to the insert
                                // step.
                                ArrayList<ChatSticker> stickers = parseJsonFile(sticker_file_json);

                                File download_dir = new File(sticker_res_dir);
                                if (!download_dir.exists()) {
                                    download_dir.mkdirs();
                                }

                                String[] strings;
                                for (ChatSticker sticker : stickers) {

                                    String thumb_url = sticker.getSticker_thumb_url();
                                    // split treats the remote prefix as a regular expression. For
                                    // a thumb url made of that prefix followed by cat.png, the
                                    // result is an empty string and cat.png, and element 1 becomes
                                    // the file name under the resource directory. A url without
                                    // the prefix gives a one-element array, reading element 1
                                    // throws, and the whole chain fails.
                                    strings = thumb_url.split(StickerZipFileDownLoad.sticker_remote_url);

                                    // The animated image is expected at the sticker name plus
                                    // .webp, so a sticker named smile maps to smile.webp in the
                                    // resource directory, whatever the remote gif url is.
                                    sticker.setSticker_gif_local_url(sticker_res_dir + sticker.getSticker_name() + sticker_res_webp);
                                    sticker.setSticker_thumb_local_url(sticker_res_dir + strings[1]);

                                    // Rows are inserted one at a time with no surrounding
                                    // transaction here, so if a later sticker throws, the rows
                                    // inserted before it stay in the database.
                                    long insert_id = ChatDBManager.getInstance(BooApplication.applicationContext).insertChatSticker(sticker);
                                    Logger.d(TAG + " insert_id= " + insert_id);

                                }
                                // Written only after every sticker in the list has been inserted.
                                StickerPreference.getInstance().setStickerStatus(DownloadStatus.INSERT_DB_COMPLETE.getValue());
                                return Observable.just(true);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Observable<Boolean>>() {
                            @Override
                            public void accept(Observable<Boolean> booleanObservable) throws Exception {
                                // Progress 100 here marks the end of all three stages, not just
                                // the download.
                                EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.COMPLETE, 100));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any exception from extraction, parsing or insertion ends here as
                                // a FAIL event with progress 0. The stored stage shows how far the
                                // pipeline got.
                                EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.FAIL, 0));
                            }
                        });

            }
        });
    }


    /**
     * 执行下载完，解压缩文件
     */
    public void startUnZip() {
        // Resumes at the extraction step using the fixed path the downloader writes to, then
        // parses and inserts in the same way downLoadStickFile does after a successful download.
        Observable.just(StickerZipFileDownLoad.sticker_ab_path)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String file_path) throws Exception {
                        File file_dir = new File(sticker_file_dir);
                        if (!file_dir.exists()) {
                            file_dir.mkdirs();
                        }

                        unZipFile(file_path, sticker_file_dir);
                        return sticker_file_json;
                    }
                })
                .map(new Function<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(String sticker_file_json) throws Exception {
                        ArrayList<ChatSticker> stickers = parseJsonFile(sticker_file_json);

                        File download_dir = new File(sticker_res_dir);
                        if (!download_dir.exists()) {
                            download_dir.mkdirs();
                        }

                        String[] strings;
                        for (ChatSticker sticker : stickers) {

                            String thumb_url = sticker.getSticker_thumb_url();
                            strings = thumb_url.split(StickerZipFileDownLoad.sticker_remote_url);

                            sticker.setSticker_gif_local_url(sticker_res_dir + sticker.getSticker_name() + sticker_res_webp);
                            sticker.setSticker_thumb_local_url(sticker_res_dir + strings[1]);

                            long insert_id = ChatDBManager.getInstance(BooApplication.applicationContext).insertChatSticker(sticker);
                            Logger.d(TAG + " insert_id= " + insert_id);

                        }
                        // Reached only when every sticker was parsed and inserted without
                        // throwing.
                        StickerPreference.getInstance().setStickerStatus(DownloadStatus.INSERT_DB_COMPLETE.getValue());
                        return Observable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Observable<Boolean>>() {
                    @Override
                    public void accept(Observable<Boolean> booleanObservable) throws Exception {
                        EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.COMPLETE, 100));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.FAIL, 0));
                    }
                });
    }


    /**
     * 解析 json数据，插入数据库
     */
    public void startInsertDB() {
        // Resumes at the last step: it rereads the already extracted JSON and inserts the
        // stickers. doOnNext does the work and then passes the path on, so the success consumer
        // runs only after that work finishes without throwing.
        Observable.just(sticker_file_json)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Reads the class constant rather than the emitted value s; both hold the
                        // same path.
                        ArrayList<ChatSticker> stickers = parseJsonFile(sticker_file_json);

                        File download_dir = new File(sticker_res_dir);
                        if (!download_dir.exists()) {
                            download_dir.mkdirs();
                        }

                        String[] strings;
                        for (ChatSticker sticker : stickers) {

                            String thumb_url = sticker.getSticker_thumb_url();
                            strings = thumb_url.split(StickerZipFileDownLoad.sticker_remote_url);

                            sticker.setSticker_gif_local_url(sticker_res_dir + sticker.getSticker_name() + sticker_res_webp);
                            sticker.setSticker_thumb_local_url(sticker_res_dir + strings[1]);

                            long insert_id = ChatDBManager.getInstance(BooApplication.applicationContext).insertChatSticker(sticker);
                            Logger.d(TAG + " insert_id= " + insert_id);

                        }
                        StickerPreference.getInstance().setStickerStatus(DownloadStatus.INSERT_DB_COMPLETE.getValue());

                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.COMPLETE, 100));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new StickerDownloadEvent(StickerDownloadEvent.DownloadStatus.FAIL, 0));
                    }
                });

    }


    /**
     * Extracts each zip entry into outPath, copying file bodies through a 1024-byte buffer and
     * overwriting existing files of the same name. Success records UNZIP_COMPLETE. Any
     * IOException, including an entry rejected by resolveZipEntry, records UNZIP_FAIL and is
     * rethrown unchecked so the Rx chain reaches its error consumer.
     */
    private void unZipFile(String zipFullName, String outPath) {
        try {
            InputStream is = new FileInputStream(zipFullName);
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                // Each entry path is checked before anything is written for it, so a name that
                // climbs out of outPath aborts the rest of the extraction.
                File target = resolveZipEntry(outPath, filename);
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // The parent directory is created when missing, so a file entry may come before
                // its directory entry or have no directory entry at all.
                target.getParentFile().mkdirs();
                FileOutputStream fout = new FileOutputStream(target);
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
            // Set only after the last entry has been written and the stream closed.
            StickerPreference.getInstance().setStickerStatus(DownloadStatus.UNZIP_COMPLETE.getValue());

        } catch (IOException e) {
            e.printStackTrace();

            StickerPreference.getInstance().setStickerStatus(DownloadStatus.UNZIP_FAIL.getValue());
            throw new RuntimeException(e);
        }
    }


    /**
     * Resolves an entry name against outPath and keeps it inside. outPath must end with a
     * separator, because the name is appended by plain string concatenation. Both paths are
     * canonicalized, so dot segments and links are resolved before comparing; an entry named ../x
     * resolves to the parent of outPath, fails both tests and throws. Adding the separator to
     * basePath stops a sibling such as sticker2 from passing as a prefix of sticker.
     */
    private File resolveZipEntry(String outPath, String filename) throws IOException {
        String basePath = new File(outPath).getCanonicalPath();
        File target = new File(outPath + filename).getCanonicalFile();
        String targetPath = target.getPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside the target directory: " + filename);
        }
        return target;
    }


    /**
     * Reads the whole file into one string, joining lines without separators, and expects a
     * top-level JSON array. Each element needs all six keys; getString and getInt throw for a
     * missing key or a value that cannot be converted, which aborts the whole parse rather than
     * skipping that sticker. An empty array yields an empty list, so no rows are inserted but the
     * caller still records completion.
     */
    private ArrayList<ChatSticker> parseJsonFile(String file_path) throws Exception {
        InputStreamReader isr = new InputStreamReader(new FileInputStream(file_path));
        BufferedReader br = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            builder.append(line);
        }
        br.close();
        isr.close();

        ArrayList<ChatSticker> stickers = new ArrayList<>();
        JSONArray array = new JSONArray(builder.toString());
        for (int i = 0; i < array.length(); i++) {
            ChatSticker sticker = new ChatSticker();
            JSONObject stickerJson = array.getJSONObject(i);
            sticker.setSticker_id(stickerJson.getString("sticker_id"));
            sticker.setSticker_name(stickerJson.getString("sticker_name"));
            sticker.setSticker_thumb_url(stickerJson.getString("sticker_thumb_url"));
            sticker.setSticker_gif_url(stickerJson.getString("sticker_gif_url"));
            sticker.setSticker_height(stickerJson.getInt("sticker_height"));
            sticker.setSticker_width(stickerJson.getInt("sticker_width"));
            stickers.add(sticker);
        }
        return stickers;
    }
}
