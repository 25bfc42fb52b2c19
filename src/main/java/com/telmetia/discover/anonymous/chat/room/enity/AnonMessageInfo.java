/*
 * Holds one chat row's data: the conversation, the message, whether a date header goes above it,
 * and which side the row is drawn on.
 */
package com.telmetia.discover.anonymous.chat.room.enity;

import com.telmetia.discover.anonymous.chat.db.AnonymousChatConversation;
import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;
import com.telmetia.discover.anonymous.chat.room.util.MsgDirectViewType;

public class AnonMessageInfo {

    public AnonymousChatConversation user;

    public AnonChatMsg chatMsg;

    public boolean isShowTime = false;

    public MsgDirectViewType directViewType;

}
