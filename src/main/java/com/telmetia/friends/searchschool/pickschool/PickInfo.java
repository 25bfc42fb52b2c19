/*
 * Plain holder filled through its setters and read through its getters when the school/set body is
 * built.
 */
package com.telmetia.friends.searchschool.pickschool;

/**
 * Body of school/set: the school picked (name, place id, address, position) and the year of
 * graduation.
 */
public class PickInfo {

    private String name = "";
    private String id = "";
    private String addr = "";
    /**
     * Null until setGeo is called, unlike the text fields, which start as "", so the position is
     * absent unless given.
     */
    private Geo geo = null;
    /**
     * The year is kept as text.
     */
    private String grandYear = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public String getGrandYear() {
        return grandYear;
    }

    public void setGrandYear(String grandYear) {
        this.grandYear = grandYear;
    }
}
