/*
 * A plain data holder. ChatConversationHelper fills the public fields and the list reads them.
 * Every field starts at a value the list can draw ("", 0 or false), so a row with no last message
 * still shows.
 */
package com.telmetia.easechat.conversation;

import com.telmetia.easechat.objectbox.MinisitesInfo;
import com.telmetia.friendssdk.server.network.model.EaseUser;

/**
 * One row of a conversation list as the list shows it, built by ChatConversationHelper from a
 * ChatConversation row, its last message and its user.
 */
public class Conversation {
    /**
     * Chooses the row's view holder.
     */
    public ChatConversationItemType itemType = ChatConversationItemType.FRIENDS;
    public String room_id = "";
    /**
     * The friend or group of the room (null for mini-site, public group and game rows).
     */
    public EaseUser easeUser;
    /**
     * Set on mini-site rows and mini-site rooms. It can stay null for a chat room whose user or
     * mini site is not stored.
     */
    public MinisitesInfo minisitesInfo;
    public int userType = 0;
    public String name = "";
    public String avatar = "";
    /**
     * Drawable resource shown in place of avatar. It is 0 on public group and games rows, because
     * their create methods do not set it.
     */
    public int default_avatar;
    public String lastMsgContent = "";
    /**
     * Time label of the last message; last_timestamp is its time in milliseconds.
     */
    public String last_msg_time = "";
    public long last_timestamp = 0;
    /**
     * The sum each create method computes: stored unread messages plus, for most rows, the offline
     * count.
     */
    public int unReadNumber = 0;
    public boolean isStickTop = false;
    /**
     * Read only when isStickTop is set; a later stick time sorts first.
     */
    public long stickTime = 0;
    public boolean isMute = false;
    public boolean isAtMe = false;
    /**
     * Send state of the last message, for the sending and failed marks.
     */
    public boolean is_sending = false;
    /**
     * 0 unless the last message was sent by this user.
     */
    public int sendStatus = 0;
    /**
     * Contact rows: whether the row opens the contacts section and whether the contact uses the
     * app.
     */
    public boolean isShowtitle = false;
    public boolean isBooUser = false;
}
