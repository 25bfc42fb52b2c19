/*
 * Holds the public groups reply: a data object with a total count and a list of group entries, all
 * in public mutable fields.
 */
package com.telmetia.easechat.publicgroup.model;

import java.util.List;

public class PublicGroupsResponse {


    public DataBean data;


    public static class DataBean {


        public int total;
        public List<GroupBean> group;


        public static class GroupBean {


            public int memberCount;
            public String id;
            public String boo_id;
            public String name;
            public String description;
            public String tags;
            public String avatar;
            public String created_at;
            public int access;
            public int active;

            /**
             * A boolean flag kept beside the group's descriptive fields; it is false unless set.
             */
            public boolean check;


        }
    }

}
