/*
 * Names the ChatSticker table and its columns as string constants. Each column is spelled like the
 * matching ChatSticker field, so COLUMN_STICKER_H and COLUMN_STICKER_W stand for sticker_height
 * and sticker_width.
 */
package com.telmetia.easechat.db;

public class ChatStickerDao {
    public final static String TABLE_NAME = "ChatSticker";
    //    sticker_name
    public final static String COLUMN_STICKER_NAME = "sticker_name";
    public final static String COLUMN_STICKER_ID = "sticker_id";
    //高度 默认 300 px
    public final static String COLUMN_STICKER_H = "sticker_height";
    //    宽度默认 300 px
    public final static String COLUMN_STICKER_W= "sticker_width";

//    表情icon 缩略图地址
    public final static String COLUMN_STICKER_THUMB_URL = "sticker_thumb_url";
    //    表情gif 图片
    public final static String COLUMN_STICKER_GIF_URL = "sticker_gif_url";
    //    表情gif 本地地址
    public final static String COLUMN_STICKER_GIF_LOCAL_URL = "sticker_gif_local_url";
    //    表情icon 缩略图本地地址
    public final static String COLUMN_STICKER_THUMB_LOCAL_URL = "sticker_thumb_local_url";


}
