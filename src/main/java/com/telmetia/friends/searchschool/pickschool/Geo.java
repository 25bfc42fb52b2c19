/*
 * Latitude and longitude of a school, kept as doubles; both start at 0 until set.
 */
package com.telmetia.friends.searchschool.pickschool;

/**
 * Coordinates of a school sent with school/set.
 */
public class Geo {

    private double lat = 0;
    private double lon = 0;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
