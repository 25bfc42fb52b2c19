/*
 * Request body for pinning, with one msg holding the message id, type code and content.
 */
package com.telmetia.easechat.group.net.request;

public class PinMsgRequest {


    public MsgBean msg;

    public static class MsgBean {

        public String id;
        public String type;
        public String content;
    }


}
