package com.telmetia.easechat.nearby;

import com.telmetia.easechat.nearby.db.NearByUser;

/**
 * Plain holder for one row of the nearby conversation list; all fields are public and mutable,
 * with empty strings and zeros as defaults.
 */
public class ConversationModel {
    public String name;
    public String room_id;
    public String lastMsgContent = "";
    public boolean is_sending = false;
    public int sendStatus = 0;
    public String last_msg_time = "";
    public int unReadNumber = 0;
    public boolean isBlock = false;
    public long last_timestamp;
    public boolean isStickTop = false;
    public NearByUser nearByUser;
}
