/*
 * A plain response bean whose data holds a total count and the page's group list; every field is
 * public and is read directly.
 */
package com.telmetia.easechat.publicgroup.model;

import java.util.List;

/**
 * Reply of api/group/public: one page of all public groups, in the same group shape as the
 * category and search lists.
 */
public class PublicGroupListModel {

    public DataBean data;

    public static class DataBean {

        public int total;

        public List<PublicGroupsResponse.DataBean.GroupBean> group;
    }
}
