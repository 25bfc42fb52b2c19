/*
 * Maps a month and day in a slash-separated string to a drawable id using fixed date ranges, and
 * reads the current year.
 */
package com.telmetia.my.core.utils;

import com.telmetia.chat.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Donstellation {


    /**
     * Only parts 1 and 2 are parsed, as month and day, and part 0 is ignored; for example "a/7/25"
     * gives month 7 and day 25, which matches the 7/23 to 8/22 range and returns R.drawable.e.
     * Fewer than three parts, or non-numeric month or day values, throw.
     */
    public static int getStarSeat(String data){
        String[] s = data.split("/");
        int mouth = Integer.parseInt(s[1]);
        int day = Integer.parseInt(s[2]);
        int starSeat = 0;
        // these two ranges have no icon
        if ((mouth == 3 && day >= 21) ||
            (mouth == 4 && day <=19)){
            starSeat = 0;
        } else if ((mouth == 4 && day >= 20) || (mouth == 5 && day <= 20)){
            starSeat = 0;
        } else if ((mouth == 5 && day >= 21) || (mouth == 6 && day <= 21)){
            starSeat = R.drawable.c;
        }else if ((mouth == 6 && day >= 22) || (mouth == 7 && day <= 22)){
            starSeat = R.drawable.d;
        }else if ((mouth == 7 && day >= 23) || (mouth == 8 && day <= 22)){
            starSeat = R.drawable.e;
        }else if ((mouth == 8 && day >= 23) || (mouth == 9 && day <= 22)){
            starSeat = R.drawable.f;
        }else if ((mouth == 9 && day >= 23) || (mouth == 10 && day <= 23)){
            starSeat = R.drawable.g;
        }else if ((mouth == 10 && day >= 24) || (mouth == 11 && day <= 22)){
            starSeat = R.drawable.h;
        }else if ((mouth == 11 && day >= 23) || (mouth == 12 && day <= 21)){
            starSeat = R.drawable.ii;
        }else if ((mouth == 12 && day >= 22) || (mouth == 1 && day <= 19)){
            starSeat = R.drawable.j;
        }else if ((mouth == 1 && day >= 20) || (mouth == 2 && day <= 18)){
            starSeat = R.drawable.k;
        }else {
            starSeat = R.drawable.m;
        }
        return starSeat;
    }

    /**
     * The year is formatted in the device's default time zone.
     */
    public static int getCurrentYear(){
        String str;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        str = formatter.format(curDate);
        return Integer.parseInt(str);
    }
}
