/*
 * Bean of the group ids to look up, sent as one list.
 */
package com.telmetia.easechat.net.request;

import java.util.List;

/**
 * Body of api/group/info: the groups whose profiles are asked for.
 */
public class GroupListRequset {
    private List<String> group_ids;

    public List<String> getGroup_ids() {
        return group_ids;
    }

    public void setGroup_ids(List<String> group_ids) {
        this.group_ids = group_ids;
    }

    @Override
    public String toString() {
        // Prints the list as the list's own toString gives it, null included.
        return "GroupListRequset{group_ids=" + group_ids + "}";
    }
}
