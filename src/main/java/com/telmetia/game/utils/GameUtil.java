/*
 * Builds the on-disk folders and the file URL of H5 games kept under external storage, and turns
 * server data into what the game screens need. The game list is compared with the local GameAllDao
 * table, and the name of an unseen game is posted as a sticky BooPlayEvent. Task data from
 * GameService.getAllTask is regrouped by reorginizeData into headline tasks with nested follow-on
 * tasks, and isShwoRadPoint then decides from that shape whether a red dot shows. getVaildGame
 * filters mini-site entries by type and status.
 */
package com.telmetia.game.utils;

import android.os.Environment;

import com.telmetia.easechat.event.BooPlayEvent;
import com.telmetia.game.db.gameupdataDB.GameAllDao;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.model.TaskModel;
import com.telmetia.game.service.GameService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameUtil {
    public static String getGameUrl(String gameId, String version) {
        // Gives <storage>/.booGame/<gameId>/<version>/h5, the h5 child of the folder from
        // getGameDownLoadUrl; trim only strips whitespace at the ends of the whole path.
        return (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + ".booGame" + File.separatorChar + gameId + File.separatorChar + version + File.separatorChar+"h5").trim();
    }

    public static String getGameDownLoadUrl(String gameId, String version) {
        return (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + ".booGame" + File.separatorChar + gameId + File.separatorChar + version).trim();
    }

    public static String getGameTypeOneUrl(String gameId, String version) {
        return ("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + ".booGame" + File.separatorChar + gameId + File.separatorChar + version + File.separatorChar+"h5"+File.separatorChar+"index.html").trim();
    }
    public static void getNewGameName() {
        CompositeDisposable th = new CompositeDisposable();
        // observeOn comes before map, so getLastGameName and its database work run on the main
        // thread; subscribeOn only moves the subscription to getGameList onto io.
        th.add(new GameService()
                .getGameList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Function<List<GameModel>, String>() {
                    @Override
                    public String apply(List<GameModel> gameModels) throws Exception {
                        return getLastGameName(gameModels);
                    }
                })
        .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Sticky, so a subscriber that registers later still gets the latest value; the
                // value is "" when no game was new.
                EventBus.getDefault().postSticky(new BooPlayEvent(s));
            }
        }, new Consumer<Throwable>() {
            // A failed fetch or lookup ends the stream silently and posts no event.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * 获取最新的游戏名称，并且缓存下来
     * @param gameModels
     * @return
     */
    private static String getLastGameName(List<GameModel> gameModels) {
        // Every game missing from the DAO is inserted, so the next call won't report it again;
        // with list [A stored, B new, C new] it inserts B and C and returns C's name, and it
        // returns "" when all are stored.
        String s = "";
        GameAllDao gameAllDao = GameAllDao.getInstance();
        for (int i=0;i<gameModels.size();i++){
            GameModel gameModel = gameAllDao.query(gameModels.get(i).getGameId());
            if (gameModel==null){
                s = gameModels.get(i).getName();
                gameAllDao.insert(gameModels.get(i));
            }
        }
        return s;
    }

    /**
     * Tasks with order below 15 become top-level items in input order; from 15 up, an exact head
     * title (friends_3, game_5, battle_win_50, challenge_win_100, customlize_5) starts a top-level
     * item, and any other title containing that prefix is nested into whatever top-level item is
     * currently last, so a head must come before its followers. Titles matching no prefix are
     * dropped, and a follower seen when no item exists yet throws IndexOutOfBoundsException.
     */
    public static GameTaskModel reorginizeData(List<GameTaskModel.DataBean> dataBeens) {
        GameTaskModel gameTaskModel = new GameTaskModel();
        for (int i=0;i<dataBeens.size();i++){
            /******order小于15的直接加入******/
            if (dataBeens.get(i).getOrder()<15){
                gameTaskModel.getData().add(dataBeens.get(i));
            }else {
                /******根据title分组，组首任务直接加入，同前缀的任务归入上一组******/
                if ("friends_3".equals(dataBeens.get(i).getTitle())){
                    gameTaskModel.getData().add(dataBeens.get(i));
                }else if (dataBeens.get(i).getTitle().contains("friends")){
                    gameTaskModel.getData().get(gameTaskModel.getData().size()-1).getData().add(dataBeens.get(i));
                }
                else if ("game_5".equals(dataBeens.get(i).getTitle())){
                    gameTaskModel.getData().add(dataBeens.get(i));
                }else if (dataBeens.get(i).getTitle().contains("game")){
                    gameTaskModel.getData().get(gameTaskModel.getData().size()-1).getData().add(dataBeens.get(i));
                }
                else if ("battle_win_50".equals(dataBeens.get(i).getTitle())){
                    gameTaskModel.getData().add(dataBeens.get(i));
                }else if (dataBeens.get(i).getTitle().contains("battle_win")){
                    gameTaskModel.getData().get(gameTaskModel.getData().size()-1).getData().add(dataBeens.get(i));
                }
                else if ("challenge_win_100".equals(dataBeens.get(i).getTitle())){
                    gameTaskModel.getData().add(dataBeens.get(i));
                }else if (dataBeens.get(i).getTitle().contains("challenge_win")){
                    gameTaskModel.getData().get(gameTaskModel.getData().size()-1).getData().add(dataBeens.get(i));
                }
                else if ("customlize_5".equals(dataBeens.get(i).getTitle())){
                    gameTaskModel.getData().add(dataBeens.get(i));
                }else if (dataBeens.get(i).getTitle().contains("customlize")){
                    gameTaskModel.getData().get(gameTaskModel.getData().size()-1).getData().add(dataBeens.get(i));
                }
            }

        }
        // Drops the last top-level item whatever it is: [daily(3), friends_3, friends_5, game_5]
        // ends as [daily, friends_3{friends_5}]; an empty result throws here.
        gameTaskModel.getData().remove(gameTaskModel.getData().size()-1);
        return gameTaskModel;
    }

    /**
     * The loop stops before the last top-level item. Once any item sets the flag it stays true, so
     * the result is an OR over the checked items.
     */
    public static boolean isShwoRadPoint(GameTaskModel gameTaskModel) {
        boolean isShowPoint = false;
        for (int i=0;i<gameTaskModel.getData().size()-1;i++){
            GameTaskModel.DataBean dataBeanX = gameTaskModel.getData().get(i);
            if (dataBeanX.getOrder()>=15){
                if (dataBeanX.getTitle().contains("friends")||
                        dataBeanX.getTitle().contains("game")||
                        dataBeanX.getTitle().contains("battle_win")||
                        dataBeanX.getTitle().contains("challenge_win")||
                        dataBeanX.getTitle().contains("customlize")){
                    // A claimed head means its progress lives in the nested tasks, so the first
                    // unclaimed nested task decides.
                    if (dataBeanX.isIs_got()){
                        for (int j=0;j<dataBeanX.getData().size();j++){
                            if (!dataBeanX.getData().get(j).isIs_got()){
                                if (dataBeanX.getData().get(j).getPresent()>=dataBeanX.getData().get(j).getTotal()){
                                    isShowPoint = true;
                                }
                                // Only the first unclaimed nested task counts; later ones are not
                                // looked at even if complete.
                                break;
                            }
                        }
                    }else {
                        // Unclaimed head: the dot shows when present has reached total, e.g.
                        // present 3, total 3.
                        if (dataBeanX.getPresent()>=dataBeanX.getTotal()){
                            isShowPoint = true;
                        }
                    }
                }
            }else {
                if (!dataBeanX.isIs_got()){
                    if (dataBeanX.getPresent()>=dataBeanX.getTotal()){
                        isShowPoint = true;
                    }else {
                        // The first top-level item shows the dot while unclaimed even when its
                        // progress is incomplete.
                        if (i==0){
                            isShowPoint = true;
                        }
                    }
                }
            }
        }
        return isShowPoint;
    }

    /**
     * Fetches tasks, regroups them and reduces them to the red-dot flag; both maps sit before
     * observeOn, so the caller receives the Boolean on the main thread.
     */
    public static Observable<Boolean> getTaskDetails() {
        Observable<Boolean> booleanObservable =
                new GameService()
                        .getAllTask()
                        .map(new Function<GameTaskModel, GameTaskModel>() {
                            @Override
                            public GameTaskModel apply(GameTaskModel gameTaskModel) throws Exception {
                                return reorginizeData(gameTaskModel.getData());
                            }
                        })
                        .map(new Function<GameTaskModel, Boolean>() {
                            @Override
                            public Boolean apply(GameTaskModel gameTaskModel) throws Exception {
                                return isShwoRadPoint(gameTaskModel);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        return booleanObservable;
    }

    /**
     * Same fetch and regrouping as getTaskDetails but emits the grouped model itself, for building
     * the task list.
     */
    public static Observable<GameTaskModel> getTaskDetailsList() {
        Observable<GameTaskModel> gameTaskModelObservable = new GameService()
                           .getAllTask()
                           .map(new Function<GameTaskModel, GameTaskModel>() {
                               @Override
                               public GameTaskModel apply(GameTaskModel gameTaskModel) throws Exception {
                                   return reorginizeData(gameTaskModel.getData());
                               }
                           })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return gameTaskModelObservable;
    }
    public static List<MiniSiteModel> getVaildGame(List<MiniSiteModel> miniSiteModels){
        List<MiniSiteModel> list = new ArrayList<>();
        for (int i=0;i<miniSiteModels.size();i++){
            /******只显示1,4的游戏******/
            if ("{1},{4}".contains(""+miniSiteModels.get(i).getType())){
                // Only entries with status exactly 1 are kept.
                if (miniSiteModels.get(i).getStatus()==1){
                    list.add(miniSiteModels.get(i));
                }
            }
        }
        return list;
    }
}
