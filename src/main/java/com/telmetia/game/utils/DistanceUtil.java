/*
 * Picks one of seven distance drawables for a distance given in kilometres, by converting it to
 * whole metres and testing bands in ascending order.
 */
package com.telmetia.game.utils;

import com.telmetia.chat.R;

import java.math.BigDecimal;

public class DistanceUtil {

    public static int getDistance(double distance_KM){
        int resultDistance = 0;

        BigDecimal bigDecimal = new BigDecimal(distance_KM);
        double distance =   bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        int distances = (int) distance_KM;

        // The cast truncates, so 9.9999 km becomes 9999 m and still gets distance_1. A very large
        // double saturates at Integer.MAX_VALUE, which falls into the last band.
        int distance_m = (int) (distance_KM * 1000);
        // The bands start at 10,000, 100,000, 300,000, 1,000,000, 2,000,000 and 5,000,000 m. For
        // example, 250.5 km gives 250500 m and distance_3, and any negative value gives
        // distance_1.
        if (distance_m < 10000){
            resultDistance = R.drawable.distance_1;
        }else
        if (distance_m >= 10000 && distance_m < 100000) {
            resultDistance = R.drawable.distance_2;
        } else if (distance_m >= 100000 && distance_m < 300000) {
            resultDistance = R.drawable.distance_3;
        } else if (distance_m >= 300000 && distance_m < 1000000) {
            resultDistance = R.drawable.distance_4;
        } else if (distance_m >= 1000000 && distance_m <2000000) {
            resultDistance = R.drawable.distance_5;
        }else if (distance_m >= 2000000 && distance_m <5000000) {
            resultDistance = R.drawable.distance_6;
        }else if(distance_m >= 5000000){
            resultDistance = R.drawable.distance_7;
        }

        // Every int falls into one band, so the result is always one of the seven drawables and
        // never the initial 0.
        return resultDistance;
    }
}
