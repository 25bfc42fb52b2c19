/*
 * Mutable static values shared across classes: a public-group request code and a category id.
 */
package com.telmetia.easechat;

public class ChatConstant {

    public static int REQUEST_PUBLICGROUP_CREATE_CODE = 0X01;
    public static String category_id="";
}
