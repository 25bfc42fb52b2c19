/*
 * Names the group and the one message in it to block.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/group/message/block: a group manager blocks one message of the group.
 */
public class BlockGroupMsgRequest {
    public String group_id;
    public String msg_id;
}
