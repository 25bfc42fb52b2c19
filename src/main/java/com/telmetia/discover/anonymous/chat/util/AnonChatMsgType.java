/*
 * Maps each chat message kind to its integer code. The nine named kinds take 1 through 9 in
 * declaration order, and MSG_UNKNOWN takes 400. MSG_TYPE_FRIEND_NOT_FRIEND therefore gives 5, the
 * value AnonymousSystemViewHolder compares msg_type against to decide whether to show its second
 * line.
 */
package com.telmetia.discover.anonymous.chat.util;

public enum AnonChatMsgType {

    MSG_TYPE_NORMAL, MSG_TYPE_FRIEND_INVITE, MSG_TYPE_FRIEND_ACCEPT, MSG_TYPE_FRIEND_DELETE, MSG_TYPE_FRIEND_NOT_FRIEND, MSG_TYPE_FRIEND_GROUP_INVITE, MSG_TYPE_FRIEND_GROUP_MEMBER_ADD, MSG_TYPE_FRIEND_GROUP_MEMBER_EXIT, MSG_TYPE_WELCOME,MSG_UNKNOWN;

    public int getValue() {
        int ret = 0;
        switch (this) {

            case MSG_TYPE_NORMAL:
                ret = 1;
                    break;
            case MSG_TYPE_FRIEND_INVITE:
                ret = 2;
                    break;
            case MSG_TYPE_FRIEND_ACCEPT:
                ret = 3;
                     break;
            case MSG_TYPE_FRIEND_DELETE:
                ret = 4;
                     break;
            case MSG_TYPE_FRIEND_NOT_FRIEND:
                ret = 5;
                    break;
            case MSG_TYPE_FRIEND_GROUP_INVITE:
                ret = 6;
                    break;
            case MSG_TYPE_FRIEND_GROUP_MEMBER_ADD:
                ret = 7;
                    break;
            case MSG_TYPE_FRIEND_GROUP_MEMBER_EXIT:
                ret = 8;
                    break;
            case MSG_TYPE_WELCOME:
                ret = 9;
                    break;
            case MSG_UNKNOWN:
                // 400 lies far outside 1 to 9, so no index into values() reaches it, and any
                // code-to-constant lookup has to check it on its own.
                ret = 400;
                    break;
        }
        return ret;

    }
}
