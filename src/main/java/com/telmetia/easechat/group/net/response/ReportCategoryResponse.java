/*
 * A reply holding a list of report categories, each with an id, name, extra info and an order
 * value.
 */
package com.telmetia.easechat.group.net.response;

import java.util.List;

public class ReportCategoryResponse {


    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String extra_info;
        public int order;
    }
}
