/*
 * Keeps one shared registry of game zip downloads keyed by source URL. Each running DownLoaderTask
 * is paired with a DownloadGame progress record, and progress, success and failure are reported to
 * EventBus subscribers as DownloadGameEvent objects. startDownload fills both maps, and when a
 * task ends its callbacks call cancelSingleDownload to drop both entries. On success the MD5 of
 * the URL is saved per game id, so isExistFile can later tell whether the files on disk belong to
 * that URL. The helper also tracks open game room ids and a message-download flag, and getGameList
 * copies the server game list into the local database.
 */
package com.telmetia.easechat.game;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telmetia.app.BooApplication;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.db.ChatGame;
import com.telmetia.easechat.db.ChatGameMsg;
import com.telmetia.easechat.game.event.DownloadGameEvent;
import com.telmetia.friendssdk.localalgorithm.util.DigestUtils;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.service.GameService;
import com.telmetia.game.utils.DownLoaderTask;
import com.telmetia.game.utils.GamePreferenceManager;
import com.telmetia.game.utils.GameUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ChatGameDownloadHelper {

    private String TAG = ChatGameDownloadHelper.class.getSimpleName();
    private static ChatGameDownloadHelper helper;
    /**
     * Maps a source zip URL to its running DownLoaderTask. An entry lives from startDownload until
     * the task succeeds, fails or is cancelled, and while it exists a second download of that URL
     * is refused.
     */
    private static HashMap downloadHashMap;
    /**
     * Maps a source zip URL to the DownloadGame record returned by getDownloadGameBySourceUrl; it
     * is added and removed together with the matching downloadHashMap entry.
     */
    private static HashMap gameHashMap;
    private static boolean isGameMsgDownload;
    /**
     * Ids of the game rooms currently registered; cancelAllDownload empties it along with the
     * downloads.
     */
    private static HashSet roomGameHashSet;

    /**
     * Builds the helper lazily, and only on that first call creates the static maps and set that
     * every other method uses, so the helper must be obtained here.
     */
    public static ChatGameDownloadHelper getInstance() {
        if (helper == null) {
            helper = new ChatGameDownloadHelper();
            downloadHashMap = new LinkedHashMap<String, DownLoaderTask>();
            gameHashMap = new LinkedHashMap<String, DownloadGame>();
            roomGameHashSet = new LinkedHashSet<String>();
            isGameMsgDownload = false;
        }
        return helper;
    }

    /**
     * start download game
     *
     * @param context
     * @param sourceZipUrl zip url
     * @param outPath      local url
     * @param sourceMd5    zip md5
     */
    public synchronized void startDownload(final Context context, final String sourceZipUrl, final String outPath, String sourceMd5, final String chatGameMsgId) {

        Logger.d(TAG + " startDownload sourceUrl= " + sourceZipUrl);

        // A URL that is already downloading is ignored, with no new task and no event. The key is
        // the URL string exactly as given, so two spellings of one address count as separate
        // downloads.
        if (!downloadHashMap.containsKey(sourceZipUrl)) {

            File destinationFile = new File(outPath);
            if (!destinationFile.exists()) {
                destinationFile.mkdirs();
            }

            DownLoaderTask downLoaderTask = new DownLoaderTask(sourceZipUrl, outPath, sourceMd5, context);
            downLoaderTask.setOnDownloadCallBack(new DownLoaderTask.OnDownloadCallBack() {
                @Override
                public void onProgress(String sourceUrl, int pro) {
                    Logger.d(TAG + " onProgress sourceUrl= " + sourceUrl + " pro= " + pro);

                    // The record may already be gone after a cancel, so it is checked before being
                    // updated.
                    if (gameHashMap.get(sourceUrl) != null) {
                        ((DownloadGame) gameHashMap.get(sourceUrl)).downloadStatus = DownloadGame.DownloadStatus.DOWNLOADING.getValue();
                        ((DownloadGame) gameHashMap.get(sourceUrl)).progress = pro;
                    }
                    // Events are throttled: progress 0 posts STARTDOWNLOAD and every multiple of 5
                    // posts DOWNLOADING. For 37, 38, 39 and 40 only 40 produces an event; 100 also
                    // posts DOWNLOADING before onSuccess posts SUCCESS.
                    if (pro == 0) {
                        EventBus.getDefault().post(new DownloadGameEvent(sourceUrl, pro, DownloadGame.DownloadStatus.STARTDOWNLOAD, chatGameMsgId));
                    } else if (pro % 5 == 0) {
                        EventBus.getDefault().post(new DownloadGameEvent(sourceUrl, pro, DownloadGame.DownloadStatus.DOWNLOADING, chatGameMsgId));
                    }
                }

                @Override
                public void onSuccess(String sourceUrl) {
                    Logger.d(TAG + " onSuccess sourceUrl= " + sourceUrl);
                    // Both map entries are removed first, so by the time SUCCESS is posted
                    // getDownloadGameBySourceUrl returns null and a new startDownload for this URL
                    // would be accepted.
                    cancelSingleDownload(sourceUrl);

                    ChatGameMsg chatGameMsg = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameMsgByUrl(sourceUrl);
                    ChatGame chatGame = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameBySourceUrl(sourceUrl);

                    // The game id is taken from the stored chat game message for this URL, else
                    // from the game list row. If neither exists, no MD5 is saved and isExistFile
                    // will later report the files as absent.
                    if (chatGameMsg != null) {
                        GamePreferenceManager.getInstance().setUrlMd5(chatGameMsg.getGameid(), DigestUtils.getMD5String(sourceUrl));
                    } else if (chatGame != null) {
                        GamePreferenceManager.getInstance().setUrlMd5(chatGame.getGameid(), DigestUtils.getMD5String(sourceUrl));
                    }
                    EventBus.getDefault().post(new DownloadGameEvent(sourceUrl, 100, DownloadGame.DownloadStatus.SUCCESS, chatGameMsgId));
                }

                @Override
                public void onFail(String sourceUrl) {
                    Logger.d(TAG + " onFail sourceUrl= " + sourceUrl);

                    // Failure clears the entries like success does, so the URL can be downloaded
                    // again, but no MD5 is recorded.
                    cancelSingleDownload(sourceUrl);
                    EventBus.getDefault().post(new DownloadGameEvent(sourceUrl, 0, DownloadGame.DownloadStatus.FAIL, chatGameMsgId));

                }
            });

            // The task and its DOWNLOADING record at progress 0 are stored before execution, so
            // early callbacks and status queries already find them.
            downloadHashMap.put(sourceZipUrl, downLoaderTask);

            DownloadGame downloadGame = new DownloadGame();
            downloadGame.progress = 0;
            downloadGame.downloadStatus = DownloadGame.DownloadStatus.DOWNLOADING.getValue();
            gameHashMap.put(sourceZipUrl, downloadGame);

            Logger.d(TAG + " downLoaderTask execute ");
            // A new two-thread pool is created per download and shut down once the task is queued,
            // so its threads end when the task finishes.
            ExecutorService executor = Executors.newFixedThreadPool(2);// 创建2个缓冲池线程
            downLoaderTask.executeOnExecutor(executor);
            executor.shutdown();
            EventBus.getDefault().post(new DownloadGameEvent(sourceZipUrl, 0, DownloadGame.DownloadStatus.DOWNLOADING, chatGameMsgId));
        }

    }

    /**
     * download status
     */
    public synchronized DownloadGame getDownloadGameBySourceUrl(String sourceUrl) {
        DownloadGame game = null;
        // Returns null when no download of this URL is in progress, including after it finished,
        // failed or was cancelled.
        if (gameHashMap.containsKey(sourceUrl)) {
            game = (DownloadGame) gameHashMap.get(sourceUrl);
        }
        return game;
    }

    /**
     * cancel single download
     */
    public synchronized void cancelSingleDownload(@NonNull String sourceZipUrl) {
        // For a URL with no entry nothing is cancelled and the removals have no effect; the task
        // callbacks use this to clear their own entries.
        if (downloadHashMap.get(sourceZipUrl) != null) {
            ((DownLoaderTask) downloadHashMap.get(sourceZipUrl)).cancelDownLoad();
        }
        downloadHashMap.remove(sourceZipUrl);
        gameHashMap.remove(sourceZipUrl);
    }

    public synchronized void cancelAllDownload() {

        // Tasks are only cancelled inside the loop and the maps are cleared after it, so the key
        // set is not modified while it is iterated.
        Set<String> keys = downloadHashMap.keySet();
        for (String key : keys) {
            if (downloadHashMap.get(key) != null) {
                ((DownLoaderTask) downloadHashMap.get(key)).cancelDownLoad();
            }
        }
        downloadHashMap.clear();
        gameHashMap.clear();

        roomGameHashSet.clear();
    }

    /**
     * Game file output location
     */
    public synchronized String getFileOutPath(Context context, String gameId, String name) {
        return GameUtil.getGameDownLoadUrl(gameId, name);
    }

    /**
     * check game file exists
     */
    public synchronized boolean isExistFile(Context context, String gameId, String gameVersion, String sourceName, String sourceUrl) {
        boolean isExist = false;
        // The local path depends only on game id and source name, so a new URL for the same game
        // resolves to the same location.
        String localUrl = getFileOutPath(context, gameId, sourceName);
        try {
            // a malformed url ends the check with false
            URL url = new URL(sourceUrl);
            new File(url.getFile()).getName();
            // Files count as present only if the path exists and the MD5 of this URL equals the
            // one onSuccess saved for the game id; when a game's URL changes, the hashes differ.
            if (new File(localUrl).exists() && (DigestUtils.getMD5String(sourceUrl)).equals(GamePreferenceManager.getInstance().getUrlMd5(gameId))) {
                isExist = true;
            } else {
                // A mismatched copy is deleted so it is not reported as present by a later check.
                if (new File(localUrl).exists()) {
                    new File(localUrl).delete();
                }
                isExist = false;
            }
        } catch (Exception e) {

        }
        return isExist;
    }


    /**
     * game msg download callback
     */
    public synchronized void setGameMsgDownload(boolean status) {
        isGameMsgDownload = status;
    }

    /**
     * game msg download status
     */
    public synchronized boolean isGameMsgDownload() {
        return isGameMsgDownload;
    }


    /**
     * add game room
     */
    public synchronized void addRoomGame(String roomId) {
        roomGameHashSet.add(roomId);
    }

    /**
     * remove game room
     */
    public synchronized void removeRoomGame(String roomId) {
        roomGameHashSet.remove(roomId);
    }

    /**
     * have game room
     */
    public synchronized boolean isHaveRoomGame() {
        // True while at least one room id is added and not removed; since this is a set, adding
        // the same id twice counts once.
        if (roomGameHashSet.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * get game list
     */
    public synchronized void getGameList() {
        GameService gameService = new GameService();
        // The request and the database writes in doOnNext run on the io scheduler; only the final
        // callbacks are moved to the main thread.
        Observable<List<GameModel>> gameListSource = gameService.getGameList();
        gameListSource.doOnNext(new Consumer<List<GameModel>>() {
            @Override
            public void accept(List<GameModel> gameModels) throws Exception {
                //update game list local
                for (GameModel gameModel : gameModels) {

                    ChatGame chatGame = new ChatGame();
                    chatGame.setVersion(gameModel.getVersion());
                    chatGame.setUpdate_at(gameModel.getUpdate_at());
                    chatGame.setType(gameModel.getType());
                    chatGame.setSource(gameModel.getGameUrl());
                    chatGame.setPlayers(gameModel.getPlayers());
                    chatGame.setPlayer_count(gameModel.getCount());
                    chatGame.setName(gameModel.getName());
                    chatGame.setLandscape(gameModel.getLandscape());
                    chatGame.setIcon(gameModel.getIconUrl());
                    chatGame.setGameid(gameModel.getGameId());
                    chatGame.setEmoji_enabled(gameModel.getEmojiEnabled());
                    chatGame.setCreate_at(gameModel.getCreate_at());
                    chatGame.setDesc(gameModel.getDesc());
                    chatGame.setSource_zip(gameModel.getSourceZip());
                    chatGame.setSource_md5(gameModel.getSourceMD5());
                    chatGame.setBg_image(gameModel.getBg_image());
                    chatGame.setShare_image(gameModel.getShare_image());

                    ChatGame localGame = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatGameByID(chatGame.getGameid());

                    // Only games missing locally are inserted; an existing row with the same game
                    // id keeps its old version, zip and MD5.
                    if (localGame == null) {
                        //insert
                        ChatDBManager.getInstance(BooApplication.applicationContext).insertChatGame(chatGame);
                    }


                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GameModel>>() {
                               // Both subscriber callbacks are empty, so the database writes are
                               // the only effect and a request error produces nothing visible.
                               @Override
                               public void accept(List<GameModel> gameModels) throws Exception {


                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }
}
