/*
 * Keeps one shared pair of friend and boo ids, both starting as empty strings and reached through
 * getInstance.
 */
package com.telmetia.camera.sticker.model;

public class UserStickerModel {

    private static UserStickerModel INSTANCE = null;
    private  String Friendid="";
    private  String Booid="";
    private UserStickerModel() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static UserStickerModel getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserStickerModel();
        }
        return INSTANCE;
    }
    public void setFriendid(String friendid) {
        this.Friendid = friendid;
    }

    public String getFriendid() {
        return this.Friendid ;
    }
    public void setBooid(String booid) {
        this.Booid= booid;
    }

    public String getBooid() {
        return this.Booid ;
    }
}
