/*
 * Mutable bean for a group profile-change notice: the two envelope ids, the group id and the two
 * changed values, aUrl and gn, all kept as strings.
 */
package com.telmetia.pubnubsdk.type.businesstype;

/**
 * Business message GROUP_EDIT_AN: the group's avatar (aUrl) or name (gn) changed.
 * Built by IMUtil / SinchHelper from the envelope's to and from ids and the business part.
 */
public class BooMessageGroupEditAN {

    private String boo_message_to_id = "";
    private String boo_message_from_id = "";
    private String group_id = "";
    /**
     * aUrl and gn are independent; the class never requires either to be set, so both being empty
     * is a valid state here.
     */
    private String aUrl = "";
    private String gn = "";

    public String getBoo_message_to_id() {
        return boo_message_to_id;
    }

    public void setBoo_message_to_id(String boo_message_to_id) {
        this.boo_message_to_id = boo_message_to_id;
    }

    public String getBoo_message_from_id() {
        return boo_message_from_id;
    }

    public void setBoo_message_from_id(String boo_message_from_id) {
        this.boo_message_from_id = boo_message_from_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * The getter and setter keep the field's lower-case first letter, so they are getaUrl and
     * setaUrl; a caller looking for getAUrl will not find it.
     */
    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }
}
