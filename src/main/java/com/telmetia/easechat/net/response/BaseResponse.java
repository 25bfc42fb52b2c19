/*
 * Public fields with no defaults set, so an unfilled reply reads as code 0 and a null message.
 */
package com.telmetia.easechat.net.response;

/**
 * Common part of the replies: the status code and message the server sends at the top level.
 * Replies that carry data declare their own data field.
 */
public class BaseResponse {
    public int code;
    public String message;
}
