/*
 * Gson-mapped business section of a message. Its ten exposed string fields use short JSON keys,
 * and each sits behind a getter/setter pair with a longer name, such as getGroup_id for gId. All
 * fields start as empty strings, so every key is written even when unset, since Gson skips only
 * nulls by default.
 */
package com.telmetia.pubnubsdk.type.messagetype;

import com.google.gson.annotations.Expose;

public class BooMessageBusiness {

    @Expose
    private String n = "";
    @Expose
    private String r = "";
    @Expose
    private String aUrl = "";
    @Expose
    private String gId = "";
    @Expose
    private String lId = "";
    @Expose
    private String bId = "";
    @Expose
    private String pN = "";
    @Expose
    private String nN = "";
    /**
     * gn and sin keep their short names in their accessors too, unlike the eight fields above.
     */
    @Expose
    private String gn = "";
    @Expose
    private String sin = "";

    /**
     * n is the field GameSend fills with the game type, the same value it uses as its log tag.
     */
    public String getName() {
        return n;
    }

    public void setName(String name) {
        this.n = name;
    }

    public String getReason() {
        return r;
    }

    public void setReason(String reason) {
        this.r = reason;
    }

    public String getAvatar_url() {
        return aUrl;
    }

    public void setAvatar_url(String avatar_url) {
        this.aUrl = avatar_url;
    }

    public String getGroup_id() {
        return gId;
    }

    public void setGroup_id(String group_id) {
        this.gId = group_id;
    }

    public String getLens_id() {
        return lId;
    }

    public void setLens_id(String lens_id) {
        this.lId = lens_id;
    }

    public String getBoo_id() {
        return bId;
    }

    public void setBoo_id(String boo_id) {
        this.bId = boo_id;
    }

    public String getPhone_number() {
        return pN;
    }

    public void setPhone_number(String phone_number) {
        this.pN = phone_number;
    }

    public String getNickname() {
        return nN;
    }

    public void setNickname(String nickname) {
        this.nN = nickname;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getSin() {
        return sin;
    }

    public void setSin(String sin) {
        this.sin = sin;
    }
}
