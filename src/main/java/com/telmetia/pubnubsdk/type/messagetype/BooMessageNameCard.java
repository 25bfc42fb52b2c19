/*
 * Gson body for a name card: username under uN, nickname under nN, avatar under a, extra under e
 * and an id under bId, all exposed strings that start empty. bId is the same JSON key as the id in
 * BooMessageBusiness, but there it is read through getBoo_id and here through getBooId.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageNameCard {

    @Expose
    private String uN = "";
    @Expose
    private String nN = "";
    @Expose
    private String a = "";
    @Expose
    private String e = "";
    @Expose
    private String bId = "";

    public String getUsername() {
        return uN;
    }

    public void setUsername(String username) {
        this.uN = username;
    }

    public String getNickname() {
        return nN;
    }

    public void setNickname(String nickname) {
        this.nN = nickname;
    }

    public String getAvatar() {
        return a;
    }

    public void setAvatar(String avatar) {
        this.a = avatar;
    }

    public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }

    public String getBooId() {
        return bId;
    }

    public void setBooId(String booId) {
        this.bId = booId;
    }
}
