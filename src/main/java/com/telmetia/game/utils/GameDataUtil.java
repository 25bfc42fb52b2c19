/*
 * Date helpers for game screens: format a timestamp as a day string, decide whether a game's
 * mini-site should be requested again today, and pick a month label. Each call builds a new
 * SimpleDateFormat, which uses the device's default time zone and locale. updataMinisite reads the
 * stored day through GamePreferenceManager but writes the new day through the "minisite" service
 * from ServiceManager.
 */
package com.telmetia.game.utils;

import android.content.Context;

import com.telmetia.app.aidl.MinisiteAIDL;
import com.telmetia.chat.R;
import com.limpoxe.support.servicemanager.ServiceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameDataUtil {
    public static String timesRIQI(long timeStamp){
        String times =null;
        // Takes milliseconds since the epoch and returns a ten-character "yyyy-MM-dd" string in
        // the default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        times = sdr.format(new Date(timeStamp));

        return times;

    }

    public static boolean updataMinisite(Context context,String gameid){
        boolean updata;
        String times =null;
        SimpleDateFormat sdr = new SimpleDateFormat("dd");
        // Only the two-digit day of the month, such as "07", is compared; a different stored
        // value, or none at all, counts as a new day.
        times = sdr.format(new Date(System.currentTimeMillis()));
        if(!times.equals(GamePreferenceManager.newInstance(context).getMinisiteRequestServerTime(gameid))){
            updata = true;
            // Reached only on the new-day branch, so this call records today's day for the game id
            // once, and the method returns true.
            MinisiteAIDL service = (MinisiteAIDL)ServiceManager.getService("minisite");
            service.saveMinisiteRequestServerTime(gameid,times);
        }else{
            // Today's day is already stored for this game, so nothing is written.
            updata = false;
        }

        return updata;

    }

    public  static String getCurrentMonth(Context context){
        String currentMonth ;
        String times =null;
        SimpleDateFormat sdr = new SimpleDateFormat("MM");
        // Maps each current two-digit month to the following month's string resource with "1"
        // appended. For example, "03" gives s_apr + "1", while "12" and any unmatched value give
        // s_jan + "1".
        times = sdr.format(new Date(System.currentTimeMillis()));
        switch (times){
            case "01":{
                currentMonth = context.getResources().getString(R.string.s_feb)+"1";
            }break;

            case "02":
                currentMonth = context.getResources().getString(R.string.s_mar)+"1";
                break;

            case "03":
                currentMonth =context.getResources().getString(R.string.s_apr)+"1";
                break;

            case "04":
                currentMonth = context.getResources().getString(R.string.s_may)+"1";
                break;

            case "05":
                currentMonth = context.getResources().getString(R.string.s_jun)+"1";
                break;

            case "06":
                currentMonth = context.getResources().getString(R.string.s_jul)+"1";
                break;

            case "07":
                currentMonth = context.getResources().getString(R.string.s_aug)+"1";
                break;

            case "08":
                currentMonth =context.getResources().getString(R.string.s_sep)+"1";
                break;

            case "09":
                currentMonth = context.getResources().getString(R.string.s_oct)+"1";
                break;

            case "10":
                currentMonth =context.getResources().getString(R.string.s_nov)+"1";
                break;
            case "11":
                currentMonth =context.getResources().getString(R.string.s_dec)+"1";
                break;
            case "12":
                currentMonth =context.getResources().getString(R.string.s_jan)+"1";
                break;
            default:
                currentMonth =context.getResources().getString(R.string.s_jan)+"1";
                break;
        }
        return currentMonth;
    }
}
