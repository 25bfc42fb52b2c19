/*
 * Builds analytics events for the game platform and passes each one to
 * Statistics.instance().addEvent. Every method creates a new map, puts the event name under key
 * "e", adds the caller's attributes under fixed keys, and sends the map at once. The calls keep no
 * state and may be made in any order.
 */
package com.telmetia.game;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class GameStatisticsHelper {
    //=====================================首页游戏============================



    //进入游戏平台
    public static void eventIntoGamePlatform(){
        // A new map per call means events never share or leak attributes between calls.
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Into_Game_Platform");
        Statistics.instance().addEvent(event);
    }

    //首页附近的人
    public static void eventNearBy(){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Game_Click_Nearby_User");
        Statistics.instance().addEvent(event);
    }

    //首页进入聊天室
    public static void eventSeeHi(){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Game_Into_Chatroom");
        Statistics.instance().addEvent(event);
    }

    public static void eventIntoGamePlatformOut(long time){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Into_Game_Platform_Out");
        // The duration is passed on unchanged as a long, in whatever unit the caller measured.
        event.put("time", time);
        Statistics.instance().addEvent(event);
    }

    //=====================================游戏内============================
    //进入游戏
    public static void eventIntoGame(String gameId,String gameName,String from){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Into_Game");
        // Attribute keys here are lower-case, while the purchase and task events further down use
        // capitalised keys such as Game_Buy_GoodsId. A reporting query must match each spelling
        // exactly.
        event.put("gameid", gameId);
        event.put("gamename", gameName);
        event.put("from", from);
        Statistics.instance().addEvent(event);
    }

    //推出游戏
    public static void eventIntoGameOut(String gameId,String gameName,String from,long time){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Into_Game_Out");
        event.put("gameid", gameId);
        event.put("gamename", gameName);
        event.put("from", from);
        // Uses the same keys as eventIntoGame plus time, so an entry event and its exit event can
        // be matched by gameid and from.
        event.put("time", time);
        Statistics.instance().addEvent(event);
    }

    //进入有人玩这个游戏
    public static void eventSameGameInto(){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Game_Into_SplitGame");
        Statistics.instance().addEvent(event);
    }

    /**
     * 分打游戏结果
     *
     * @param gameName 游戏名称
     */
    public static void eventSameGameResult(String gameName) {
        Map<String, Object> event = new HashMap<>();
        // A HashMap keeps no order, so putting gamename before e produces the same event.
        event.put("gamename", gameName);
        event.put("e", "Game_SplitGame_Result");
        Statistics.instance().addEvent(event);
    }

    /**
     * 购买经验卡
     * @param goodId 商品id
     * @param count 商品数量
     */
    public static void eventBuyExpCard(String goodId , String count){
        Map<String,Object> event = new HashMap<>();
        event.put("e","Game_Buy_ExpCard");
        event.put("Game_Buy_GoodsId",goodId);
        // The id and count are sent as the caller's strings without parsing or checks, so an empty
        // or null value goes through as it is.
        event.put("Game_Buy_GoodsCount",count);
        Statistics.instance().addEvent(event);
    }

    /**
     * 购买游戏皮肤
     * @param cost 花费
     */
    public static void eventBuyGameSkin(String cost){
        Map<String,Object> event = new HashMap<>();
        event.put("e","Game_Buy_SKIN");
        // The goods id is the literal text skin_id rather than a parameter. Every skin purchase
        // reports that same id, and only the cost differs.
        event.put("Game_Buy_GoodsId","skin_id");
        event.put("Game_Buy_SKIN_Cost",cost);
        Statistics.instance().addEvent(event);
    }

    /**
     * 添加好友任务
     * @param friendsCound 好友数量
     */
    public static void eventGameTaskFriend(String  friendsCound){
        Map<String,Object> event = new HashMap<>();
        event.put("e","Game_Task_Friend");
        // The count string is passed on unchanged under Friend_Count.
        event.put("Friend_Count",friendsCound);
        Statistics.instance().addEvent(event);
    }

    /**
     * 签到任务
     * @param days 签到天数
     */
    public static void eventCheckTask(String days){
        Map<String,Object> event = new HashMap<>();
        event.put("e","Game_Task_CheckIn");
        // The day count keeps the caller's text, as with the other task events.
        event.put("CheckIn_Day",days);
        Statistics.instance().addEvent(event);
    }


}
