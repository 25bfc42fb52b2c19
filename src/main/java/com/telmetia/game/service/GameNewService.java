/*
 * Wraps the game server's Retrofit interface GameApi in Observables for the home page: module
 * types, their sections, games by type, one game's record, the activity view and the mini site
 * lists. Most calls hand the Retrofit Observable through untouched. The two list calls go through
 * RxUtil.handleData, so a failed envelope becomes a GameException and a success emits only its
 * data. Only gameModuleType sets schedulers.
 */
package com.telmetia.game.service;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.common.net.BooRepository;
import com.telmetia.game.model.GameActivityView;
import com.telmetia.game.model.GameDatailModel;
import com.telmetia.game.model.GameModuleTypeModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Client for the game server's home page and game lists (the newer v2 endpoints). Like GameService,
 * each method returns a cold Observable; callers pick their schedulers, except gameModuleType,
 * which is subscribed to as it comes.
 */
public class GameNewService extends BooRepository {

    /**
     * One GameApi proxy per service instance, created from the base Retrofit client, so every call
     * here goes to the host that getBaseUrl() returns.
     */
    private GameApi mGameApi = baseRetrofit().create(GameApi.class);

    @Override
    protected String getBaseUrl() {
        return "https://game.service.example/";
    }

    /**
     * The module types of the home page. Runs on the io scheduler and answers on the main thread,
     * since GameLeftFragment subscribes to it directly.
     */
    public Observable<GameModuleTypeModel> gameModuleType() {
        return mGameApi.gameModuleType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The home page sections of the given module types, ids joined by commas ("1,3,5").
     */
    public Observable<GameDatailModel> getListDetial(String ids) {
        return mGameApi.getListDetial(ids);
    }

    /**
     * The games of the given types, joined by commas ("0,2,1,4").
     */
    public Observable<List<MiniSiteModel>> getAllTypeGame(String types) {
        // handleData also fails an answer without data, so subscribers get either the list or a
        // GameException and never null.
        return mGameApi.getAllTypeGame(types).compose(RxUtil.<List<MiniSiteModel>>handleData());
    }

    /**
     * The current record of one game (or mini site), as a one-element list.
     */
    public Observable<List<MiniSiteModel>> getGameDetialToBooid(String gameId) {
        return mGameApi.getGameDetialToBooid(gameId).compose(RxUtil.<List<MiniSiteModel>>handleData());
    }

    public Observable<GameActivityView> getGameActivity() {
        // The raw answer with no envelope check, so the caller must handle a failed answer itself.
        return mGameApi.getGameActivity();
    }

    /**
     * The mini sites of one list type ("101" for the chat list); the raw answer, whose "data" holds
     * the MiniSiteModel list.
     */
    public Observable<JSONObject> getMiniSiteList(String type) {
        return mGameApi.getMiniSiteList(type);
    }
}
