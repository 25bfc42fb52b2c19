/*
 * Mutable bean holding just the target and sender ids of a came-online notice; setters fill it and
 * getters read it back unchanged.
 */
package com.telmetia.pubnubsdk.type.businesstype;

/**
 * Business message FRIEND_ONLINE_NOTIFY: the sender, a friend of the receiver, came online.
 * Built by IMUtil / SinchHelper from the envelope's to and from ids and the business part.
 */
public class BooMessageFriendOnlineNotify {

    /**
     * Defaults of "" mean a notice built without ids still reads as empty strings, not null.
     */
    private String boo_message_to_id = "";
    private String boo_message_from_id = "";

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
}
