/*
 * Wraps the rank server's GameApi endpoints for challenge scores, seasons, rankings and experience
 * boards. Each method forwards its arguments, sometimes packed into a map, and returns the
 * Observable unchanged, with no handleData step. The school-scoped rank and battle-profile calls
 * read the school id from the PreferenceManager singleton each time they run, so they follow
 * whatever id is stored at that moment rather than one captured earlier.
 */
package com.telmetia.game.service;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.net.BooRepository;
import com.telmetia.game.model.ChatChallengeGameModel;
import com.telmetia.game.model.GameAllSeasonModel;
import com.telmetia.game.model.GameSeasonLevelModel;
import com.telmetia.game.model.GameSeasonModel;
import com.telmetia.game.model.RelationScoreModel;
import com.telmetia.game.model.ResultModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SingleGameService extends BooRepository {

    /**
     * Created at construction and shared by every method of this instance.
     */
    private GameApi mGameApi = baseRetrofit().create(GameApi.class);

    @Override
    protected String getBaseUrl() {
        return "https://rank.service.example/";
    }

    public Observable<ResultModel> upLoadChallengeScore(String score, String gameId, String challenge_id, String school_id) {
        Map<String, String> params = new ArrayMap<>();
        // All four values travel as strings, so the caller must already have formatted the score.
        params.put("score", score);
        params.put("game_id", gameId);
        params.put("challenge_id", challenge_id);
        params.put("school_id", school_id);
        return mGameApi.upChallengeScore(params);
    }

    public Observable<GameSeasonModel> getLastSeason(String gameId) {
        // Overloaded: with a game id this returns GameSeasonModel, while the no-argument
        // getLastSeason below returns GameAllSeasonModel.
        return mGameApi.getLastSeason(gameId);
    }

    public Observable<GameSeasonModel> getLastAllSeason(String gameId) {
        return mGameApi.getLastAllSeason(gameId);
    }

    public Observable<JSONObject> init(){
        // Takes no arguments and returns the endpoint's raw fastjson JSON.
        return mGameApi.init();
    }

    public Observable<RelationScoreModel> getFriendRank(String gameId){
        return mGameApi.getFriendRank(gameId);
    }

    public Observable<RelationScoreModel> getSchoolRank(String gameId){
        // The school id is not a parameter here, unlike getSchoolExp, which takes it from the
        // caller.
        return mGameApi.getSchoolRank(gameId, PreferenceManager.getInstance().getNewSchoolID());
    }

    public Observable<ChatChallengeGameModel> getChallengesRank(String gameId, String challenge_id){
        return mGameApi.getChallengesRank(gameId,  challenge_id);
    }

    public Observable<RelationScoreModel> getBattleGlobalProfile(String gameId){
        return mGameApi.getBattleGlobalProfile(gameId);
    }

    public Observable<RelationScoreModel> getBattleFriendProfile(String gameId){
        return mGameApi.getBattleFriendProfile(gameId);
    }

    public Observable<RelationScoreModel> getBattleSchoolProfile(String gameId){
        // Reads the stored school id the same way getSchoolRank does, on each call.
        return mGameApi.getBattleSchoolProfile(gameId, PreferenceManager.getInstance().getNewSchoolID());
    }

    public Observable<GameSeasonLevelModel> getAllSeasonLevel(String booid){
        return mGameApi.getAllSeasonLevel(booid);
    }

    /**
     * Pairs with getLastAllSeason(gameId) the same way: no argument gives GameAllSeasonModel, and
     * a game id gives GameSeasonModel.
     */
    public Observable<GameAllSeasonModel> getLastAllSeason(){
        return mGameApi.getLastAllSeason();
    }

    public Observable<GameAllSeasonModel> getLastSeason(){
        return mGameApi.getLastSeason();
    }

    public Observable<GameAllSeasonModel>  getFriendExp(){
        return mGameApi.getFriendExp();
    }

    public Observable<GameAllSeasonModel>  getSchoolExp(String school_id ){
        // The school id comes from the caller here, not from PreferenceManager.
        return mGameApi.getSchoolExp(school_id);
    }

    public Observable<GameAllSeasonModel>  getGlobalExp(){
        return mGameApi.getGlobalExp();
    }

    /**
     * 获取分数
     */

    public  Observable<ChatChallengeGameModel> getScore( String game_id, List<String> booids){
        // Object values let the Boo id list sit under "boo_ids" as a List beside the string game
        // id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("game_id", game_id);
        params.put("boo_ids", booids);
        return mGameApi.getScore(params);
    }


}
