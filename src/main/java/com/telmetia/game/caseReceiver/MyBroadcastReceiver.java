/*
 * Turns game broadcasts into analytics records. onReceive acts only on the eventIntoGame action
 * and chooses a branch from the type extra. Type 0 goes through GameStatisticsHelper. Types 1 and
 * 2 add an event map to this receiver's own StatisticsModel and store that model in the ObjectBox
 * box for StatisticsModel. Any other type value does nothing.
 */
package com.telmetia.game.caseReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.app.statistics.model.StatisticsModel;
import com.telmetia.app.util.LogUtil;
import com.telmetia.game.GameStatisticsHelper;

import io.objectbox.BoxStore;

import java.util.HashMap;
import java.util.Map;

public  class MyBroadcastReceiver extends BroadcastReceiver {

    /**
     * One model per receiver instance. Each handled broadcast of type 1 or 2 adds its event to
     * this same object before it is put.
     */
    private StatisticsModel model = new StatisticsModel();
    private BoxStore mBoxStore;
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("receiver-->" + intent.getAction());
        String action = intent.getAction();
        String type = intent.getStringExtra("type");
        LogUtil.e("receiver-->近俩了");
        if (action.equals("com.telmetia.game.play.eventIntoGame")) {
            // type was already read above, so changing the extra here alters only the intent
            // object and has no effect on which branch runs below.
            intent.putExtra("type","2");
            //进入游戏平台
            if ("0".equals(type)){
                GameStatisticsHelper.eventIntoGamePlatform();
            }else if ("1".equals(type)){
                //进入游戏
                String gameId = intent.getStringExtra("gameId");
                String gameName = intent.getStringExtra("gameName");
                // The isDiscover extra is recorded under the from key.
                String form = intent.getStringExtra("isDiscover");
                LogUtil.e("receiver-->进入游戏==" + gameName);

                Map<String,Object> event = new HashMap<>();
                event.put("e", "Into_Game");
                event.put("gameid", gameId);
                event.put("gamename",gameName);
                event.put("from", form);
                model.addEvent(event);
                // The model is stored right away, on the thread that runs onReceive.
                BooApplication.getInstance().getBoxStore().boxFor(StatisticsModel.class).put(model);
                LogUtil.e("receiver-->1111");
                
            }else if ("2".equals(type)){
                LogUtil.e("receiver-->推出游戏");
                //推出游戏
                String gameId = intent.getStringExtra("gameId");
                String gameName = intent.getStringExtra("gameName");
                String form = intent.getStringExtra("isDiscover");
                // If the time extra is missing, time is 0L.
                long time = intent.getLongExtra("time",0L);
                model.addEvent(eventIntoGameOut(gameId,gameName,form,time));
                BooApplication.getInstance().getBoxStore().boxFor(StatisticsModel.class).put(model);
                LogUtil.e("receiver-->2222==" + gameName);
            }
        }
    }

    /**
     * Builds the same map as GameStatisticsHelper.eventIntoGameOut but returns it instead of
     * sending it, so the caller chooses where it is stored.
     */
    public Map<String, Object> eventIntoGameOut(String gameId, String gameName, String from, long time){
        Map<String,Object> event = new HashMap<>();
        event.put("e", "Into_Game_Out");
        event.put("gameid", gameId);
        event.put("gamename", gameName);
        event.put("from", from);
        event.put("time", time);
        return event;
    }
}
