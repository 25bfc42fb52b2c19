/*
 * Request body carrying only a message id in mid. PinMsgManager also sends it for likes and
 * unlikes.
 */
package com.telmetia.easechat.group.net.request;

public class UnPinMsgRequest {

    public String mid;

}
