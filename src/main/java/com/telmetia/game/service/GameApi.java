/*
 * Declares the game, rank and short-link HTTP endpoints as Retrofit methods returning RxJava
 * Observables, so each request is made only when subscribed. Path and query parts are filled from
 * the @Path and @Query arguments. Request bodies are maps or a RequestData, turned into the
 * request by the client's converter. Answers come in three forms: HttpResponse wrappers on
 * matching and some game-list endpoints, concrete models elsewhere, and the untyped fastjson
 * JSONObject where no model is declared.
 */
package com.telmetia.game.service;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.friends.data.RequestData;
import com.telmetia.game.model.BaseModel;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.GameActivityView;
import com.telmetia.game.model.GameAllSeasonModel;
import com.telmetia.game.model.GameDatailModel;
import com.telmetia.game.model.GameModel;
import com.telmetia.game.model.GameModuleTypeModel;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.GameSeasonLevelModel;
import com.telmetia.game.model.GameSeasonModel;
import com.telmetia.game.model.GameStoreModel;
import com.telmetia.game.model.GameTaskModel;
import com.telmetia.game.model.HttpResponse;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.my.profile.game.GameInfoResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints of the game servers. One interface serves three hosts, each service creating it on its
 * own base URL: GameService and GameNewService on the game server, SingleGameService on the rank
 * server and GameListService on the short-link server; each uses only its host's endpoints.
 * Paths with a leading slash resolve against the host root.
 */
public interface GameApi {

    // ---- game server: matching (answers wrapped in HttpResponse, unwrapped by RxUtil.handleData)

    @GET("match/games")
    Observable<HttpResponse<List<GameModel>>> getGameList();

    /**
     * This path starts with a slash, so it resolves from the host root, while the other match
     * paths extend the base URL's path. It shares its name with getMiniSiteList(type) further
     * down; the two differ by argument and path.
     */
    @GET("/match/minisites")
    Observable<JSONObject> getMiniSiteList();

    @POST("match/start")
    Observable<HttpResponse<RoomModel>> startMatch(@Body Map<String, String> params);

    @GET("match/check")
    Observable<HttpResponse<RoomModel>> checkMatch();

    @POST("match/accept")
    Observable<HttpResponse<RoomModel>> acceptMatch(@Body Map<String, String> params);

    @POST("match/groupaccept")
    Observable<HttpResponse<RoomModel>> groupAcceptMatch(@Body Map<String, String> params);

    /**
     * The payload type is org.json.JSONObject, not the fastjson JSONObject imported for the other
     * untyped answers, so the converter must be able to produce it.
     */
    @POST("match/stop")
    Observable<HttpResponse<org.json.JSONObject>> stopMatch(@Body Map<String, String> params);

    @POST("match/store")
    Observable<HttpResponse<BaseModel>> storeGame(@Body Map<String, String> params);

    @POST("match/minisite")
    Observable<HttpResponse<MiniSiteModel>> checkMiniSite(@Body Map<String, String> params);

    // ---- game server: scores, profile, store and tasks

    @POST("/v2/game/report/challenge")
    Observable<ResultModel> upLoadScore(@Body RequestData requestData);

    /**
     * Battle results post the same RequestData body as challenge results; only the path differs.
     */
    @POST("/v2/game/report/battle")
    Observable<ResultModel> upLoadBattleScore(@Body RequestData requestData);

    /**
     * Same name as the FriendService profile lookup used by the presenters, but this one posts a
     * string map to the game server and returns GameProfileModel.
     */
    @POST("/v2/game/profile")
    Observable<GameProfileModel> getUserProfile(@Body Map<String, String> params);

    @POST("/v2/game/lastgames")
    Observable<GameInfoResponse> getLastGames(@Body Map<String, String> params);

    @GET("/v2/game/store")
    Observable<GameStoreModel> getGameStoreList();

    @POST("/v2/game/store/buy")
    Observable<JSONObject> byStore(@Body Map<String, Object> params);

    @POST("/v2/game/store/use")
    Observable<JSONObject> useStore(@Body Map<String, Object> params);

    @POST("/v2/game/skin/buy")
    Observable<JSONObject> buySkin(@Body Map<String, Object> params);

    @GET("/v2/game/task")
    Observable<GameTaskModel> getAllTask();

    @GET("/v2/game/task/daily")
    Observable<JSONObject> getDailyTask();

    @GET("/v2/game/task/season")
    Observable<JSONObject> getSeasonTask();

    @GET("/v2/game/task/achievement")
    Observable<JSONObject> getAchievementTask();

    @POST("/v2/game/task/checkin")
    Observable<JSONObject> checkin();

    @POST("/v2/game/task/finish")
    Observable<JSONObject> useFinishTask(@Body Map<String, Object> params);

    // ---- game server: home page and game lists (GameNewService)

    @GET("/v2/game/module/type")
    Observable<GameModuleTypeModel> gameModuleType();

    /**
     * ids goes in as a single query value; Retrofit leaves a null query value out of the URL.
     */
    @GET("/v2/game/module/detail")
    Observable<GameDatailModel> getListDetial(@Query("ids") String ids);

    @GET("/v2/game/list")
    Observable<HttpResponse<List<MiniSiteModel>>> getAllTypeGame(@Query("type") String types);

    /**
     * Retrofit throws when the call is built if game_id is null, since path values must not be
     * null.
     */
    @GET("/v2/game/detail/{game_id}")
    Observable<HttpResponse<List<MiniSiteModel>>> getGameDetialToBooid(@Path("game_id") String gameId);

    @GET("/v2/game/activity")
    Observable<GameActivityView> getGameActivity();

    /**
     * Overload of the minisite list that takes a type in the path; it lives under /v2/minisite,
     * not /match.
     */
    @GET("/v2/minisite/list/{type}")
    Observable<JSONObject> getMiniSiteList(@Path("type") String type);

    // ---- rank server (SingleGameService)

    @GET("api/rank/init")
    Observable<JSONObject> init();

    /**
     * Posts a challenge score to the rank server's root, separate from upLoadScore on the game
     * server.
     */
    @POST("/api/challenge")
    Observable<ResultModel> upChallengeScore(@Body Map<String, String> params);

    /**
     * Rank paths mix two layouts: /api/rank with schools/{school_id} here, and /v2/rank with
     * school/{school_id} in the singular for battle lists. The two school calls are therefore not
     * interchangeable.
     */
    @GET("/api/rank/{game_id}/friends")
    Observable<RelationScoreModel> getFriendRank(@Path("game_id") String gameId);

    @GET("/api/rank/{game_id}/schools/{school_id}")
    Observable<RelationScoreModel> getSchoolRank(@Path("game_id") String gameId, @Path("school_id") String schoolId);

    /**
     * Both ids are required; the answer has the same model as getScore's.
     */
    @GET("/v2/rank/{game_id}/challenge/{challenge_id}")
    Observable<ChatChallengeGameModel> getChallengesRank(@Path("game_id") String gameId, @Path("challenge_id") String challengeId);

    @GET("/v2/rank/{game_id}")
    Observable<RelationScoreModel> getBattleGlobalProfile(@Path("game_id") String gameId);

    @GET("/v2/rank/{game_id}/friends")
    Observable<RelationScoreModel> getBattleFriendProfile(@Path("game_id") String gameId);

    @GET("/v2/rank/{game_id}/school/{school_id}")
    Observable<RelationScoreModel> getBattleSchoolProfile(@Path("game_id") String gameId, @Path("school_id") String schoolId);

    /**
     * A POST on the rank server despite its name; the body map carries the values of the lookup.
     */
    @POST("/v2/rank/score")
    Observable<ChatChallengeGameModel> getScore(@Body Map<String, Object> params);

    /**
     * With a game id this returns a per-game GameSeasonModel; the overload without arguments reads
     * the exp season as a GameAllSeasonModel.
     */
    @GET("/v2/season/{game_id}/last")
    Observable<GameSeasonModel> getLastSeason(@Path("game_id") String gameId);

    @GET("/v2/season/{game_id}/all")
    Observable<GameSeasonModel> getLastAllSeason(@Path("game_id") String gameId);

    @GET("/v2/season/level/{boo_id}")
    Observable<GameSeasonLevelModel> getAllSeasonLevel(@Path("boo_id") String booId);

    @GET("/v2/season/exp/last")
    Observable<GameAllSeasonModel> getLastSeason();

    @GET("/v2/season/exp/all")
    Observable<GameAllSeasonModel> getLastAllSeason();

    /**
     * The three exp rankings share GameAllSeasonModel, which is why GameRankingPresenter runs them
     * all through one merge. Friends and global take no id; school takes its id in the path.
     */
    @GET("/v2/exp/friends")
    Observable<GameAllSeasonModel> getFriendExp();

    @GET("/v2/exp/school/{school_id}")
    Observable<GameAllSeasonModel> getSchoolExp(@Path("school_id") String schoolId);

    @GET("/v2/exp/global")
    Observable<GameAllSeasonModel> getGlobalExp();

    // ---- short-link server (GameListService)

    @POST("api/new")
    Observable<JSONObject> getShortUrl(@Body Map<String, String> params);
}
