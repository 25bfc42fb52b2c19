/*
 * Mutable bean for a member-joined notice: the envelope's target and sender ids, the group id, and
 * boo_id for the member who joined.
 */
package com.telmetia.pubnubsdk.type.businesstype;

/**
 * Business message GROUP_MEMBER_ADD: a member (boo_id) joined the group.
 * Built by IMUtil / SinchHelper from the envelope's to and from ids and the business part.
 */
public class BooMessageGroupMemberAdd {

    private String boo_message_to_id = "";
    private String boo_message_from_id = "";
    private String group_id = "";
    /**
     * boo_id is a separate field from boo_message_to_id and boo_message_from_id, so the joining
     * member is read from here, not from the envelope ids; it too starts as "".
     */
    private String boo_id = "";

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

    public String getBoo_id() {
        return boo_id;
    }

    public void setBoo_id(String boo_id) {
        this.boo_id = boo_id;
    }
}
