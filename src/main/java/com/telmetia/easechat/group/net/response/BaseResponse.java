/*
 * A generic reply whose data holds only a message string.
 */
package com.telmetia.easechat.group.net.response;

public class BaseResponse {


    public DataBean data;

    public static class DataBean {

        public String message;
    }
}
