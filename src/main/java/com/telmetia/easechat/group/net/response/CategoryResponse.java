/*
 * A reply wrapper whose data holds the list of public group categories.
 */
package com.telmetia.easechat.group.net.response;

import com.telmetia.friendssdk.server.network.model.PublicGroupClassify;

import java.util.List;

public class CategoryResponse {


    public DataBean data;

    public static class DataBean {
        public List<PublicGroupClassify> categories;

    }
}
