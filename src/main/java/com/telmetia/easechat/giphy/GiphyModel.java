/*
 * Holds one GIF's URL, original size and scaled thumbnail size.
 */
package com.telmetia.easechat.giphy;

public class GiphyModel {
    public int width;
    public int height;
    public int thumb_width;
    public int thumb_height;
    public String url;
}
