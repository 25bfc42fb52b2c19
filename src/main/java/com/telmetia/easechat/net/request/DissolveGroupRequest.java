/*
 * Carries nothing but the id of the group being dissolved.
 */
package com.telmetia.easechat.net.request;

/**
 * Body of api/group/dismiss: the owner dissolves the group.
 */
public class DissolveGroupRequest {
    public String group_id;
}
