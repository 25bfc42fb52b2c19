/*
 * Response shape holding a data object whose boo_ids list carries one entry per member, each with
 * boo_id, username, avatar and nickname as public string fields without accessors.
 */
package com.telmetia.easechat.group.bean;

import java.util.List;

public class BlockMemberListResponse {

    public DataBean data;


    public static class DataBean {

        public List<BooIdsBean> boo_ids;


        public static class BooIdsBean {

            public String boo_id;
            public String username;
            public String avatar;
            public String nickname;
        }
    }
}
