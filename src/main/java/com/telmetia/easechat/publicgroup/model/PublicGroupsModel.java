/*
 * Pairs one group entry from the public groups response with an integer type.
 */
package com.telmetia.easechat.publicgroup.model;

public class PublicGroupsModel {

    public PublicGroupsResponse.DataBean.GroupBean resuleModel;
    public int type;
}
