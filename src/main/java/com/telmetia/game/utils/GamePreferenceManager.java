/*
 * Persists game state and per-minisite values in one SharedPreferences file named PREFERENCE_NAME,
 * behind a lazily created singleton. The constructor opens the file and stores both the
 * SharedPreferences and one Editor in static fields, so every instance method reads and writes
 * through whichever instance was built last. Each setter puts a value and then commits
 * synchronously, except setPubnubTimeDifference, which uses apply. Per-minisite values use keys
 * built from the registered id returned by PreferenceManager, the bundle name and a suffix, so
 * each registered id and bundle pair keeps its own entries. Getters return "", false or 0 when a
 * key is absent.
 */
package com.telmetia.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.common.PreferenceManager;

/**
 * SharedPreferences封装工具
 * <p/>
 */
public class GamePreferenceManager {
    /**
     * Name of the preferences file opened by the constructor; every key below is stored in this
     * one file.
     */
    public static final String PREFERENCE_NAME = "boo_play";
    /**
     * Static, so it is shared by every instance and replaced each time the constructor runs; all
     * getters read from it.
     */
    private static SharedPreferences mSharedPreferences;
    private static GamePreferenceManager mPreferencemManager;
    /**
     * One editor is created per construction and reused by every setter, each of which commits or
     * applies right after its put.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Keys for values stored under fixed names; the minisite methods that take a bundle build
     * their keys at runtime instead.
     */
    public static final String SINGLE_GAME_INIT = "init";

    public static final String SHARE_URL = "share_url";
    public static final String GAME_VIDEO_STATE = "game_video_state";
    public static final String MINISITE_REQUEST_SERVER_TIME = "minisite_request_server_time";
    public static final String CHANGE_USER = "change_user";
    public static final String GAME_CHANGE_USER = "game_change_user";
    public static final String PUBNUB_TIME_DIFFERENCE = "pubnub_time_difference";

    public static final String GAME_HOME_DATA = "game_home_data";
    public static final String GAME_SAME = "game_same";
    public static final String GAME_GRADE_POINT = "game_grade_point";
    public static final String GAME_RANKING_POINT = "game_ranking_point";
    public static final String GAME_ALL_DATA = "game_all_data";
    public static final String ALL_GAME = "all_game";
    public static final String MINISITEDATA = "minisite_data";
    public static final String GAME_GRADE = "game_grade";
    public static final String GAME_COIN = "game_coin";
    public static final String SET_UNLOOK_UP_GREAD = "set_unlook_up_grade";
    public static final String PLAY_UP_GRADE_ANMI = "paly_up_grade_anim";

    /**
     * Private, so instances come only from init, getInstance or newInstance. The file is opened
     * with MODE_MULTI_PROCESS, and the editor is taken from it at once so setters can write
     * without fetching one.
     */
    private GamePreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
        editor = mSharedPreferences.edit();
    }

    /**
     * Creates the singleton only when none exists, so repeated calls do nothing; it shares the
     * class lock with getInstance and newInstance.
     */
    public static synchronized void init(Context cxt) {
        if (mPreferencemManager == null) {
            mPreferencemManager = new GamePreferenceManager(cxt);
        }
    }

    /**
     * Clears only the singleton reference; the static SharedPreferences and editor stay set, and
     * the next getInstance call builds a fresh instance that reassigns them.
     */
    public void setnull() {
        mPreferencemManager = null;
    }

    /**
     * The key joins the registered id, the bundle and "_JSCODE" with underscores; for id "u7" and
     * bundle "quiz" it is "u7_quiz_JSCODE", so a different registered id reads a different entry.
     */
    public void setMinisiteJsCode(Context context, String minisiteBundle, String js_code) {
        String put_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_JSCODE";
        editor.putString(put_key, js_code);
        editor.commit();
    }

    /**
     * Builds the same key as setMinisiteJsCode for the current registered id and returns "" when
     * nothing was stored under it.
     */
    public String getMinisiteJsCode(Context context, String minisiteBundle) {
        String get_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_JSCODE";
        return mSharedPreferences.getString(get_key, "");
    }


    /**
     * Stores under the "_SESSIONKEY" suffix and logs both the bundle and the full key under the
     * tag "game_preference".
     */
    public void setMinisiteSessionKey(Context context, String minisiteBundle, String sessionkey) {
        String put_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_SESSIONKEY";
        Log.d("game_preference", " setMinisiteSessionKey key= " + minisiteBundle + " put_key= " + put_key + "");
        editor.putString(put_key, sessionkey);
        editor.commit();
    }

    public String getMinisiteSessionKey(Context context, String minisiteBundle) {
        String get_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_SESSIONKEY";
        Log.d("game_preference", " getMinisiteSessionKey key= " + minisiteBundle + " put_key= " + get_key + "");
        return mSharedPreferences.getString(get_key, "");
    }

    /**
     * Stored as a long under the "_EXPIRE_TIME" suffix; getMinisiteExpireTime returns 0 when no
     * time was saved for this id and bundle.
     */
    public void setMinisiteExpireTime(Context context, String minisiteBundle, long expire_time) {
        String put_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_EXPIRE_TIME";
        editor.putLong(put_key, expire_time);
        editor.commit();
    }

    public long getMinisiteExpireTime(Context context, String minisiteBundle) {
        String get_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_EXPIRE_TIME";
        return mSharedPreferences.getLong(get_key, 0);
    }

    /**
     * Lazily creates the singleton from BooApplication.applicationContext on first use; later
     * calls return the existing instance, including one installed by newInstance.
     */
    public static synchronized GamePreferenceManager getInstance() {
        if (null == mPreferencemManager) {
            init(BooApplication.applicationContext);
        }

        return mPreferencemManager;
    }


    /**
     * Unlike init, always constructs a new instance, replacing the singleton and reopening the
     * static SharedPreferences and editor from the given Context.
     */
    public static synchronized GamePreferenceManager newInstance(Context context) {
        mPreferencemManager = new GamePreferenceManager(context);

        return mPreferencemManager;
    }

    /**
     * The key is supplied by the caller, so any name can be written; getUrlMd5 reads the same key
     * back with "" as default.
     */
    public void setUrlMd5(String status, String isLaHistorty) {
        editor.putString(status, isLaHistorty);
        editor.commit();
    }

    public String getUrlMd5(String status) {
        return mSharedPreferences.getString(status, "");
    }

    /**
     * Caller-chosen key holding a boolean; getExtractorState returns false for a key never set.
     */
    public void setExtractorState(String status, boolean isLaHistorty) {
        editor.putBoolean(status, isLaHistorty);
        editor.commit();
    }

    public boolean getExtractorState(String status) {
        return mSharedPreferences.getBoolean(status, false);
    }

    public void setShareUrl(String shareUrl) {
        editor.putString(SHARE_URL, shareUrl);
        editor.commit();
    }

    public String getShareUrl() {
        return mSharedPreferences.getString(SHARE_URL, "");
    }

    /**
     * Uses apply, which updates memory at once and writes to disk in the background, while the
     * other setters block on commit.
     */
    public void setPubnubTimeDifference(long time_difference) {
        editor.putLong(PUBNUB_TIME_DIFFERENCE, time_difference);
        editor.apply();
    }

    public long getPubnubTimeDifference() {
        return mSharedPreferences.getLong(PUBNUB_TIME_DIFFERENCE, 0);
    }


    public void setInit(boolean init) {
        editor.putBoolean(SINGLE_GAME_INIT, init);
        editor.commit();
    }

    public boolean getInit() {
        return mSharedPreferences.getBoolean(SINGLE_GAME_INIT, false);
    }

    /**
     * Stored under the SET_UNLOOK_UP_GREAD key; getIsHavePoint reads it back with false as
     * default.
     */
    public void setIsHavePoint(boolean isPoint) {
        editor.putBoolean(SET_UNLOOK_UP_GREAD, isPoint);
        editor.commit();
    }

    public boolean getIsHavePoint() {
        return mSharedPreferences.getBoolean(SET_UNLOOK_UP_GREAD, false);
    }


    public void setGameHomeData(String gameHomeData) {
        editor.putString(GAME_HOME_DATA, gameHomeData);
        editor.commit();
    }

    public String getGameHomeData() {
        return mSharedPreferences.getString(GAME_HOME_DATA, "");
    }


    public void setGameSameList(String gameHomeData) {
        editor.putString(GAME_SAME, gameHomeData);
        editor.commit();
    }

    public String getGameSameList() {
        return mSharedPreferences.getString(GAME_SAME, "");
    }

    public void setAllGameData(String gameData) {
        editor.putString(GAME_ALL_DATA, gameData);
        editor.commit();
    }

    public String getAllGameData() {
        return mSharedPreferences.getString(GAME_ALL_DATA, "");
    }

    public void setGameGradePoint(String gameData) {
        editor.putString(GAME_GRADE_POINT, gameData);
        editor.commit();
    }

    public String getGameGradePoint() {
        return mSharedPreferences.getString(GAME_GRADE_POINT, "");
    }

    public void setGameRankingPoint(String gameData) {
        editor.putString(GAME_RANKING_POINT, gameData);
        editor.commit();
    }

    public String getGameRankingPoint() {
        return mSharedPreferences.getString(GAME_RANKING_POINT, "");
    }

    public void setMinSiteInfor(String minSiteInfor) {
        editor.putString(MINISITEDATA, minSiteInfor);
        editor.commit();
    }

    public String getMiniSiteInfor() {
        return mSharedPreferences.getString(MINISITEDATA, "");
    }

    public void setMyGrade(String grade) {
        editor.putString(GAME_GRADE, grade);
        editor.commit();
    }

    public String getMyGrade() {
        return mSharedPreferences.getString(GAME_GRADE, "");
    }

    /**
     * Saved as an int under GAME_COIN; getGameCoin returns 0 when unset.
     */
    public void setGameCoin(int grade) {
        editor.putInt(GAME_COIN, grade);
        editor.commit();
    }

    public int getGameCoin() {
        return mSharedPreferences.getInt(GAME_COIN, 0);
    }

    public void setUpGradeAnmiState(int grade) {
        editor.putInt(PLAY_UP_GRADE_ANMI, grade);
        editor.commit();
    }

    public int getUpGradeAnmiState() {
        return mSharedPreferences.getInt(PLAY_UP_GRADE_ANMI, 0);
    }

    public void setGameVideoState(boolean init) {
        editor.putBoolean(GAME_VIDEO_STATE, init);
        editor.commit();
    }

    public boolean getGameVideoState() {
        return mSharedPreferences.getBoolean(GAME_VIDEO_STATE, false);
    }
    /**
     * The key is registered id, bundle and "_openid", so the value is kept per id and bundle like
     * the other minisite entries.
     */
    public void setMiniSiteOpenId(Context context, String minisiteBundle, String openId) {
        String put_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_openid";
        editor.putString(put_key, openId);
        editor.commit();
    }

    public String getMiniSiteOpenId(Context context, String minisiteBundle) {
        String get_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_openid";
        return mSharedPreferences.getString(get_key, "");
    }

    public void setAllGame(String openId){
        editor.putString(ALL_GAME, openId);
        editor.commit();
    }

    public String getAllGame() {
        return mSharedPreferences.getString(ALL_GAME, "");
    }

    /**
     * Same keying as setMiniSiteOpenId, with the "_IV" suffix.
     */
    public void setMiniSiteIV(Context context, String minisiteBundle, String openId) {
        String put_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_IV";
        editor.putString(put_key, openId);
        editor.commit();
    }

    public String getMiniSiteIV(Context context, String minisiteBundle) {
        String get_key = PreferenceManager.newInstance(context).getRegisterBooId() + "_" + minisiteBundle + "_IV";
        return mSharedPreferences.getString(get_key, "");
    }

    /**
     * Writes under a caller-supplied key rather than a fixed constant;
     * getMinisiteRequestServerTime reads it with "" as default.
     */
    public void setMinisiteRequestServerTime(String key, String openId) {
        editor.putString(key, openId);
        editor.commit();
    }

    public String getMinisiteRequestServerTime(String get_key) {
        return mSharedPreferences.getString(get_key, "");
    }

    public void setChangeUser(boolean isChange) {
        editor.putBoolean(CHANGE_USER, isChange);
        editor.commit();
    }

    public boolean getChangeUser() {
        return mSharedPreferences.getBoolean(CHANGE_USER, false);
    }

    public void setGameChangeUser(boolean isChange) {
        editor.putBoolean(GAME_CHANGE_USER, isChange);
        editor.commit();
    }

    public boolean getGameChangeUser() {
        return mSharedPreferences.getBoolean(GAME_CHANGE_USER, false);
    }
}
