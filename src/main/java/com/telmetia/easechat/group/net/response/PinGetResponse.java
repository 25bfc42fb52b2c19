/*
 * Reply to the get-pin request: data.msg describes the pinned message and data.likes lists the
 * users who liked it.
 */
package com.telmetia.easechat.group.net.response;

import java.util.List;

public class PinGetResponse {


    public DataBean data;

    public static class DataBean {

        public MsgBean msg;
        public List<LikesBean> likes;

        public static class MsgBean {

            public String id;
            public String type;
            public String content;
            /**
             * PinMsgManager treats 0 as unpinned and any other value as pinned.
             */
            public int status;
        }

        public static class LikesBean {

            /**
             * Compared with the registered user id to set the local selfLike flag.
             */
            public String booid;
            public String username;
            public String avatar;
        }
    }
}
