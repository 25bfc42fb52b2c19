/*
 * Stores one location message per row, linked to its message and room by msg_id and room_id, with
 * the ObjectBox id as the local key. Fields are private with getters and setters named after them,
 * so renaming a field changes the stored property.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A location message: coordinates, address and the map snapshot (web_url remote, local_url once downloaded).
 * Field names are the stored property names (see ChatLocation_).
 */
@Entity
public class ChatLocation {
    /**
     * 0 marks an object not yet stored; ObjectBox assigns the id when it is put.
     */
    @Id
    private long id;
    /**
     * Both coordinates read 0.0 when unset, which is a real point, so 0.0, 0.0 cannot mark a
     * missing location.
     */
    private double lat;
    private double lng;
    private String address_name;
    private String address_detail;
    private String web_url;
    /**
     * Null until the snapshot is saved on the device; web_url stays the source to fetch it from.
     */
    private String local_url;
    /**
     * Nothing here keeps msg_id unique, so a second put with a new id adds another row for the
     * same message.
     */
    private String msg_id;
    private String room_id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getLocal_url() {
        return local_url;
    }

    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
