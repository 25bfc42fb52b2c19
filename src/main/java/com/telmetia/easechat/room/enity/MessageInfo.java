/*
 * Mutable data holder with public fields and no logic, grouping a ChatMsg with its display side,
 * user, chat type and target id; isShowTime starts false and downloadPro starts at 0.
 */
package com.telmetia.easechat.room.enity;

import com.telmetia.easechat.db.ChatMsg;
import com.telmetia.easechat.room.util.MsgDirectViewType;
import com.telmetia.friendssdk.server.network.model.EaseUser;

public class MessageInfo {
    public ChatMsg chatMsg;
    public MsgDirectViewType directViewType;
    public EaseUser user;
    public boolean isShowTime=false;
    public int chatType;
    public String toId;
    public int downloadPro=0;
}
