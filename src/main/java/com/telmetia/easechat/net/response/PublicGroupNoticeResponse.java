/*
 * Lists the pending notices under data, each a flat set of string fields plus an int status.
 */
package com.telmetia.easechat.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/notice/state: the public group requests (join requests and their approvals) not
 * cleared yet. Times come as strings of milliseconds.
 */
public class PublicGroupNoticeResponse {
    public DataBean data;

    public static class DataBean {
        /**
         * Starts empty, not null, so a loop over notices runs zero times when nothing is set.
         */
        public List<NoticesBean> notices = new ArrayList<>();

        public static class NoticesBean {
            public String id;
            public String type;
            public String group_id;
            public String group_name;
            public String from_boo_id;
            public String to_boo_id;
            /**
             * Spelled as the reply's key; PublicGroupNotice keeps the same spelling.
             */
            public String confrim_boo_id;
            public String confrim_username;
            public String note;
            public String extra;
            public int status;
            /**
             * A string here but a long in PublicGroupNotice, so it must be parsed when a notice is
             * stored, e.g. "1234" becomes 1234L.
             */
            public String created_at;
            public String updated_at;
        }
    }
}
