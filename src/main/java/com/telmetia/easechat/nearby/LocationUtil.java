package com.telmetia.easechat.nearby;

/**
 * Great-circle distance helper; results are in metres because the radius constant is in metres.
 */
public class LocationUtil {
    private static double EARTH_RADIUS = 6378157.0;

    /**
     * Haversine formula on degree inputs, e.g. (0,0) to (0,1) gives about 111319 m with this
     * radius.
     */
    public static double getDistance(double lat, double lng, double newLat, double newLng) {
        double radLat1 = rad(lat);
        double radLat2 = rad(newLat);
        double a = radLat1 - radLat2;
        double b = rad(lng) - rad(newLng);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round gives a long, so dividing it by the int 10000 is integer division: the
        // value is cut to whole metres, not kept to four decimal places.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
