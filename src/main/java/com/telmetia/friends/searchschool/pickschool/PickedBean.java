/*
 * One school entry that moves between screens. It is Serializable so it can travel in an intent
 * bundle, as SearchSchoolActivity sends it when a row is tapped.
 */
package com.telmetia.friends.searchschool.pickschool;

import java.io.Serializable;

/**
 * A school (or place) in the pick lists: name, address, place id, position as text, distance to
 * the device in metres; isAssress says which list / flow the pick belongs to (0 plain, 1 selected,
 * 3-7 the flows of PickedSchoolActivity).
 */
public class PickedBean implements Serializable {

    /**
     * The texts start as "", so an unset field is never null.
     */
    private String schoolName = "";
    private String address = "";
    private String placeID = "";
    /**
     * Coordinates kept as text; SearchSchoolActivity parses them and treats text it cannot parse
     * as 0.0.
     */
    private String lat = "";
    private String lon = "";
    private String location = "";
    /**
     * A whole number that SearchSchoolActivity sets from the computed distance, rounded up.
     */
    private int distance = 0;
    /**
     * SearchSchoolActivity sets it from the title code, e.g. title "05" gives 1 and "04" gives 5.
     */
    private int isAssress = 0;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getIsAssress() {
        return isAssress;
    }

    public void setIsAssress(int isAssress) {
        this.isAssress = isAssress;
    }
}
