package com.telmetia.easechat.nearby;

import com.telmetia.easechat.net.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Server reply for nearby users; the nested lists default to empty, so a missing field never gives
 * null.
 */
public class NearByResponse extends BaseResponse {
    public DataBeanX data = new DataBeanX();

    public static class DataBeanX {
        public int code;
        public List<DataBean> data = new ArrayList<>();

        public static class DataBean {
            public double distance;
            public String booId;
            public String name;
            public String avatar;
            /**
             * Field name matches the JSON key, so it must not be renamed.
             */
            public String gander;
        }
    }
}
