/*
 * Declares Retrofit endpoints for rankings, challenge and battle score reports, matchmaking,
 * nearby users, profiles and a jscode/session key request, each returning an RxJava Observable.
 * Paths with a leading slash resolve against the host root, and paths without one resolve relative
 * to the base URL's path. With a root base URL such as the one in MiniSiteService, both forms
 * reach the same place. Bodies are maps or RequestData, and they are serialized by whatever
 * converter the Retrofit instance carries.
 */
package com.telmetia.discover.minisite.service;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.discover.minisite.model.JscodeAndSessionKeyModel;
import com.telmetia.friends.data.RequestData;
import com.telmetia.game.model.BaseModel;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.GameProfileModel;
import com.telmetia.game.model.HttpResponse;
import com.telmetia.game.model.NearbyFriendModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.model.ResultModel;
import com.telmetia.game.model.RoomModel;
import com.telmetia.my.profile.game.GameInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MiniSiteServiceApi {
    /**
     * Posts the map as the request body and parses the reply into a fastjson JSONObject.
     */
    @POST("api/new")
    Observable<JSONObject> getShortUrl(@Body Map<String, String> params);

    @GET("api/rank/init")
    Observable<JSONObject> init();

    /**
     * The argument fills the {game_id} placeholder, and Retrofit URL-encodes it by default.
     */
    @GET("/api/rank/{game_id}/friends")
    Observable<RelationScoreModel> getFriendRank(@Path("game_id")String game_id);

    /**
     * The second parameter is named session_id in Java but binds to {school_id}, because the
     * annotation value, not the parameter name, decides the binding.
     */
    @GET("/api/rank/{game_id}/schools/{school_id}")
    Observable<RelationScoreModel> getSchoolRank(@Path("game_id")String game_id, @Path("school_id")String session_id);

    @POST("/api/challenge")
    Observable<ResultModel> upChallengeScore(@Body Map<String, String> params);

    @GET("/match/minisites")
    Observable<JSONObject> getMiniSiteList();

    //上传game score
    @POST("/v2/game/report/battle")
    Observable<ResultModel> upLoadBattleScore(@Body RequestData requestData);

    @POST("/v2/game/report/challenge")
    Observable<ResultModel> upLoadScore(@Body RequestData requestData);

    //游戏世界排行榜
    @GET("/v2/rank/{game_id}")
    Observable<RelationScoreModel> getBattleGlobalProfile(@Path("game_id")String game_id);

    //获取挑战赛排行
    @GET("/v2/rank/{game_id}/challenge/{challenge_id}")
    Observable<ChatChallengeGameModel> getChallengesRank(@Path("game_id")String game_id, @Path("challenge_id")String challenge_id);

    //学校场排行榜
    @GET("/v2/rank/{game_id}/school/{school_id}")
    Observable<RelationScoreModel> getBattleSchoolProfile(@Path("game_id")String game_id, @Path("school_id")String session_id);

    // 关系好友排行榜
    @GET("/v2/rank/{game_id}/friends")
    Observable<RelationScoreModel> getBattleFriendProfile(@Path("game_id")String game_id);


    @POST("/v2/game/lastgames")
    Observable<GameInfoResponse> getLastGames(@Body Map<String, String> params);

    //匹配的
    @POST("match/start")
    Observable<HttpResponse<RoomModel>> startMatch(@Body Map<String, String> params);

    @POST("match/accept")
    Observable<HttpResponse<RoomModel>> acceptMatch(@Body Map<String, String> params);

    @POST("match/groupaccept")
    Observable<HttpResponse<RoomModel>> groupAcceptMatch(@Body Map<String, String> params);

    /**
     * This reply uses org.json's JSONObject as its payload, not the fastjson JSONObject imported
     * at the top.
     */
    @POST("match/stop")
    Observable<HttpResponse<org.json.JSONObject>> stopMatch(@Body Map<String, String> params);

    @POST("match/store")
    Observable<HttpResponse<BaseModel>> storeGame(@Body Map<String, String> params);

    @GET("match/check")
    Observable<HttpResponse<RoomModel>> checkMatch();

    //附近的人
    @GET("/v2/user/game/nearby")
    Observable<NearbyFriendModel> getNearbyFirend(@QueryMap Map<String, Double> params);

    //Profile-boo
    @POST("/v2/game/profile")
    Observable<GameProfileModel> getUserProfile(@Body Map<String, String> params);

    //获取秘钥
    @POST("v1/app/jscode/new")
    Observable<JscodeAndSessionKeyModel> getJscodeAndSessionkey(@Body Map<String, Object> params);


}
