/*
 * getValue gives each kind a fixed stored int through an explicit switch, independent of
 * declaration order. queryConversations compares these ints with the stored sub type column.
 */
package com.telmetia.easechat.conversation;

/**
 * Kind of a mini-site conversation row (ChatConversation.conver_mini_sub_type). DEFAULT (0) is the
 * mini site's own row in the chat list ("mini_" + mini id); MINI_CHAT rows are its chat rooms and
 * MINI_NOTIFY rows its notice rooms, listed inside the mini site.
 */
public enum ConversationMiniSubType {
    DEFAULT,
    MINI_CHAT,
    MINI_NOTIFY;

    public int getValue() {
        // A constant missing from the switch would read as DEFAULT.
        int value = 0;
        switch (this) {
            case DEFAULT:
                value = 0;
                break;
            case MINI_CHAT:
                value = 1;
                break;
            case MINI_NOTIFY:
                value = 2;
                break;
        }
        return value;
    }
}
