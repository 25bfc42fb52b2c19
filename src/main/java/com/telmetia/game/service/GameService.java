/*
 * Wraps the game server's GameApi endpoints. Each public method packs its arguments into a
 * string-keyed ArrayMap, calls the matching endpoint and hands back the Observable without
 * subscribing. Match, room, store-game and mini-site calls are composed with RxUtil.handleData();
 * the rest return the endpoint's own type unchanged. The class keeps no state between calls
 * besides the API proxy, so the order of the match calls (start, check, accept, stop) is left
 * entirely to callers.
 */
package com.telmetia.game.service;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.util.LogUtil;
import com.telmetia.common.net.BooRepository;
import com.telmetia.friends.data.RequestData;
import com.telmetia.game.model.BaseModel;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameStoreModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.game.utils.RxUtil;
import com.telmetia.my.profile.game.GameInfoResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class GameService extends BooRepository{

    /**
     * Created when the instance is built and shared by every method below, so one GameService
     * means one proxy.
     */
    private GameApi mGameApi = baseRetrofit().create(GameApi.class);

    @Override
    protected String getBaseUrl() {
        // The log line runs on every call of getBaseUrl, not only once at start-up.
        LogUtil.d("GameService","GAME_SERVER_URL: https://game.service.example/");
        return "https://game.service.example/";
    }

    public Observable<List<GameModel>> getGameList() {
        // The RxUtil.handleData() transformer turns the endpoint's stream into the List<GameModel>
        // stream the caller receives.
        return mGameApi.getGameList()
                .compose(RxUtil.handleData());
    }

    public Observable<JSONObject> getMiniSiteList( ) {
        // Unlike getGameList, this returns fastjson JSON straight from the endpoint with no
        // transformer.
        return mGameApi.getMiniSiteList();
    }

    public Observable<RoomModel> startMatch(String gameId) {
        Map<String, String> params = new ArrayMap<>();
        // Only the game id is sent; checkMatch afterwards sends no arguments at all.
        params.put("gameid", gameId);
        return mGameApi.startMatch(params).compose(RxUtil.handleData());
    }

    public Observable<RoomModel> checkMatch() {
        // Sends no parameters, and nothing in this class ties the call to an earlier startMatch.
        return mGameApi.checkMatch().compose(RxUtil.handleData());
    }

    public Observable<RoomModel> acceptMatch(String gameId, String playeeBooId, String playerBooId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("gameid", gameId);
        // Both Boo ids are sent as given; the method does not compare them or check them for null.
        params.put("playee", playeeBooId);
        params.put("player", playerBooId);
        return mGameApi.acceptMatch(params).compose(RxUtil.handleData());
    }

    public Observable<RoomModel> groupAcceptMatch(String gameId, String playeeBooId, String playerBooId ,String random,String groupid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("gameid", gameId);
        params.put("playee", playeeBooId);
        params.put("player", playerBooId);
        // The same three keys as acceptMatch, plus "random" and "groupid", each passed through
        // unchanged as a string.
        params.put("random", random);
        params.put("groupid", groupid);
        return mGameApi.groupAcceptMatch(params).compose(RxUtil.handleData());
    }

    /**
     * Returns org.json.JSONObject, not the fastjson JSONObject that the other JSON methods in this
     * class return.
     */
    public Observable<org.json.JSONObject> stopMatch(String gameId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("gameid", gameId);
        return mGameApi.stopMatch(params).compose(RxUtil.handleData());
    }

    public Observable<BaseModel> storeGame(String roomId, String winner) {
        Map<String, String> params = new ArrayMap<>();
        params.put("roomid", roomId);
        // The room id and the winner string are sent as the caller gives them.
        params.put("winner", winner);
        return mGameApi.storeGame(params).compose(RxUtil.handleData());
    }

    public Observable<GameProfileModel> getUserProfile(String booid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("booid", booid);
        // The profile, score-upload and last-games calls return the endpoint's model directly,
        // with no handleData step.
        return mGameApi.getUserProfile(params);
    }

    public Observable<ResultModel> upLoadScore(RequestData requestData) {
        // The RequestData body goes to the API as is; nothing is built or checked here.
        return mGameApi.upLoadScore(requestData);
    }

    public Observable<ResultModel> upLoadBattleScore(RequestData requestData) {
        return mGameApi.upLoadBattleScore(requestData);
    }

    public Observable<GameInfoResponse> getLastGames(String booid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("booid", booid);
        return mGameApi.getLastGames(params);
    }

    public Observable<MiniSiteModel> checkMiniSite(String gameid){
        Map<String, String> params = new ArrayMap<>();
        params.put("gameid", gameid);
        // Keyed by "gameid" like the match calls, and unlike getMiniSiteList it goes through
        // handleData.
        return mGameApi.checkMiniSite(params).compose(RxUtil.handleData());
    }

    public Observable<GameStoreModel> getGameStoreList(){
        return mGameApi.getGameStoreList();
    }
    public Observable<JSONObject> byStore(String uid,int owned){
        // Object values let the int "owned" be autoboxed into the map beside the string uid.
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("owned",owned);
        return mGameApi.byStore(params);
    }
    public Observable<JSONObject> getDailyTask(){
        // The task and check-in calls take no arguments and return whatever JSON or GameTaskModel
        // the endpoint yields.
        return mGameApi.getDailyTask();
    }

    public Observable<JSONObject> getSeasonTask(){
        return mGameApi.getSeasonTask();
    }

    public Observable<JSONObject> getAchievementTask(){
        return mGameApi.getAchievementTask();
    }

    public  Observable<JSONObject> checkin(){
        return mGameApi.checkin();
    }

    public Observable<GameTaskModel> getAllTask(){
        return mGameApi.getAllTask();
    }
    public Observable<JSONObject> useStore(String  uid,int owned){
        Map<String, Object> params = new ArrayMap<>();
        params.put("uid", uid);
        // Same two keys as byStore, but sent to the useStore endpoint.
        params.put("owned",owned);
        return mGameApi.useStore(params);
    }

    public Observable<JSONObject> useFinishTask(String  task_name){
        Map<String, Object> params = new ArrayMap<>();
        // The task is identified only by its name under "task_name".
        params.put("task_name", task_name);
        return mGameApi.useFinishTask(params);
    }

    public Observable<JSONObject> bySkin(int coins ){
        Map<String,Object> params = new ArrayMap<>();
        // Calls the buySkin endpoint with the coin count boxed as an Integer under "coins".
        params.put("coins",coins);
        return mGameApi.buySkin(params);
    }

}
