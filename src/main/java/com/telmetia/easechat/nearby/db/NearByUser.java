/*
 * ObjectBox entity holding one user's id and distance; the getters and setters touch the same
 * fields that ObjectBox reads.
 */
package com.telmetia.easechat.nearby.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A user seen in nearby chat, stored with how far away they were. booid and distance are read
 * directly by NearByUserCursor, so they stay fields open to the package.
 */
@Entity
public class NearByUser {

    /**
     * An id of 0 means not yet stored; put assigns a new id and writes it back into this field.
     */
    @Id
    private long id;

    /**
     * Starts empty rather than null, though setBooid stores whatever it is given, null included.
     */
    public String booid = "";

    /**
     * Distance to the user when last seen, as the nearby service reports it.
     */
    public float distance = 0f;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Stored as given; nothing checks its range or sign.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }
}
