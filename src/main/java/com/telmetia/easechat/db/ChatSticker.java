/*
 * Holds one sticker's name, id and display size, plus the remote and local addresses of its
 * thumbnail and GIF. It is a Gson bean whose fields are all @Expose and public, and each is also
 * reached through a plain getter and setter.
 */
package com.telmetia.easechat.db;

import com.google.gson.annotations.Expose;

/**
 * sticker
 */

public class ChatSticker {
    /**
     * Each string starts empty. Given Gson's use of the implicit no-argument constructor, a
     * sticker read from JSON that omits a key keeps the empty string rather than null.
     */
    @Expose
    public String sticker_name="";
    @Expose
    public String sticker_id="";
    //高度 默认 300 px
    @Expose
    public int sticker_height=300;
    //    宽度默认 300 px
    @Expose
    public int sticker_width=300;

    //    表情icon 缩略图地址
    @Expose
    public String sticker_thumb_url="";
    //    表情gif 图片
    @Expose
    public String sticker_gif_url="";
    //    表情gif 本地地址
    @Expose
    public String sticker_gif_local_url="";
    //    表情icon 缩略图本地地址
    @Expose
    public String sticker_thumb_local_url ="";


    public String getSticker_name() {
        return sticker_name;
    }

    public void setSticker_name(String sticker_name) {
        this.sticker_name = sticker_name;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    /**
     * The default of 300 stays when the JSON omits the size. The setter accepts any int, including
     * 0 or a negative value, without checks.
     */
    public int getSticker_height() {
        return sticker_height;
    }

    public void setSticker_height(int sticker_height) {
        this.sticker_height = sticker_height;
    }

    public int getSticker_width() {
        return sticker_width;
    }

    public void setSticker_width(int sticker_width) {
        this.sticker_width = sticker_width;
    }

    public String getSticker_thumb_url() {
        return sticker_thumb_url;
    }

    public void setSticker_thumb_url(String sticker_thumb_url) {
        this.sticker_thumb_url = sticker_thumb_url;
    }

    public String getSticker_gif_url() {
        return sticker_gif_url;
    }

    public void setSticker_gif_url(String sticker_gif_url) {
        this.sticker_gif_url = sticker_gif_url;
    }

    /**
     * Local and remote GIF addresses are stored in separate fields; setting one leaves the other
     * unchanged.
     */
    public String getSticker_gif_local_url() {
        return sticker_gif_local_url;
    }

    public void setSticker_gif_local_url(String sticker_gif_local_url) {
        this.sticker_gif_local_url = sticker_gif_local_url;
    }

    public String getSticker_thumb_local_url() {
        return sticker_thumb_local_url;
    }

    public void setSticker_thumb_local_url(String sticker_thumb_local_url) {
        this.sticker_thumb_local_url = sticker_thumb_local_url;
    }
}
