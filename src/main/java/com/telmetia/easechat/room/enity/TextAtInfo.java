/*
 * Plain record of an int location and length plus username and id strings.
 */
package com.telmetia.easechat.room.enity;

/** @说明 @的信息 */
public class TextAtInfo {

    public int location;
    public int length;
    public String username;
    public String id;
}
