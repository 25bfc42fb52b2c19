/*
 * Names the group and, by boo id, the member to unblock.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/group/member/unblock: lifts a group's block of one member.
 */
public class BlockMemberRequest {
    public String group_id;
    public String boo_id;
}
